/*
 * Robolectric tests showing that a video tab lists nothing when the status answer is not 1 or the
 * status request fails. Each tab is added to a bare FragmentActivity, and the main looper is idled
 * for one second before the adapter's count is read.
 */
package com.kh.app.valrerel.ui.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.base.BaseFragment;
import com.kh.app.valrerel.config.AppConfig;
import com.kh.app.valrerel.stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A video tab loads its list only when disable_tv answers status 1. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabRulesTest {

    @Before
    public void setUp() {
        StandInServer.shared();
    }

    @After
    public void tearDown() {
        // Clearing the property keeps later tests on the server's default status.
        System.clearProperty("standin.disable_tv");
    }

    @Test
    public void statusOtherThanOneListsNothing() {
        // The property is set before the fragment is added, so the status request made as the tab
        // starts sees 0.
        System.setProperty("standin.disable_tv", "0");
        assertEquals(0, itemsAfterOneSecond(new SundayMvFragment()));
    }

    @Test
    public void aFailedStatusRequestLeavesTheTabEmptyWithoutCrashing() {
        AppConfig.baseUrl = "http://127.0.0.1:1/api/"; // nothing listens there
        assertEquals(0, itemsAfterOneSecond(new KhmerTvChannelFragment()));
    }

    private static int itemsAfterOneSecond(BaseFragment tab) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists and its requests start
        // during the idling that follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView grid = tab.requireView().findViewById(R.id.recyclerView);
        // An empty adapter here shows that nothing was listed within the second.
        return grid.getAdapter().getItemCount();
    }
}
