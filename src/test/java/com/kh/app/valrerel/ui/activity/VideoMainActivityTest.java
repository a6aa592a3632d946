/*
 * Robolectric tests of VideoMainActivity against StandInServer, covering the server-driven tabs,
 * each tab's grid, playback in the JzvdStd player, Khmer TV paging and search. Server answers
 * arrive on background threads and are handled once posted to the main looper, so each step polls
 * with waitFor, which idles the looper and then checks a condition. tab selects a pager position
 * and returns that position's fragment from TabPagerAdapter, and grid takes the RecyclerView from
 * it. The media prefix is derived once in setUp from AppConfig.baseUrl.
 */
package com.kh.app.valrerel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.common.TabPagerAdapter;
import com.kh.app.valrerel.config.AppConfig;
import com.kh.app.valrerel.stubserver.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Video screen against the stand-in server: tabs, grids, playing, Khmer TV and search. */
@RunWith(RobolectricTestRunner.class)
public class VideoMainActivityTest {

    private String media;
    private VideoMainActivity activity;

    @Before
    public void setUp() {
        // StandInServer.shared() runs before AppConfig.baseUrl is read and before the activity is
        // built.
        StandInServer.shared();
        // For a base ending in ".../api/", this gives ".../media/", the prefix of the expected
        // video URLs.
        media = AppConfig.baseUrl.replace("api/", "media/");
        activity = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        // The pager's adapter is set only after the tab list has loaded, so the tests start once
        // the tabs exist.
        waitFor(() -> pager().getAdapter() != null);
    }

    @After
    public void tearDown() {
        // This releases the players Jzvd still holds, so that playback from one test does not
        // carry into the next.
        Jzvd.releaseAllVideos();
    }

    @Test
    public void showsTheTabsTheServerEnablesInItsOrder() {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // "Town TV" has status 0
        assertEquals(Arrays.asList("Khmer TV", "HRM", "Sunday", "M", "Chord", "Town", "CTN Short", "Comedy"),
                titles);
    }

    @Test
    public void aTabListsItsVideosWithThumbnailsAndTitles() {
        // Position 1 is the second tab in server order, "HRM".
        RecyclerView grid = grid(tab(1));
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("RHM Concert Live", ((TextView) grid.getChildAt(0).findViewById(R.id.video_title)).getText());
        assertEquals("RHM Karaoke Night", ((TextView) grid.getChildAt(1).findViewById(R.id.video_title)).getText());
        ImageView thumbnail = grid.getChildAt(0).findViewById(R.id.video_thumbnail);
        waitFor(() -> thumbnail.getDrawable() != null);
    }

    @Test
    public void theSecondVideoOfATabPlaysAndBackLeavesFullScreenFirst() {
        RecyclerView grid = grid(tab(3));
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        JzvdStd player = activity.findViewById(R.id.videoPlayer);
        // Waiting for STATE_PREPARING ensures the data source has been set before the URL and
        // title are read.
        waitFor(() -> player.state == Jzvd.STATE_PREPARING);
        assertEquals(media + "v_mvdClip0002.mp4?itag=22&t=tok-mvdClip0002", player.jzDataSource.getCurrentUrl());
        assertEquals("M Music Awards", player.jzDataSource.title);

        // Entering full screen makes the next back press leave full screen instead of finishing
        // the activity.
        player.gotoFullscreen();
        activity.onBackPressed();
        assertEquals(Jzvd.SCREEN_NORMAL, player.screen);
        assertFalse(activity.isFinishing());
        activity.onBackPressed(); // the drawer screens ask for a second press
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void khmerTvPlaysADirectChannelAndOneGivenByAVideoId() {
        RecyclerView grid = grid(tab(0));
        // The first page holds 30 channels, and at least two rows must be laid out before they can
        // be clicked.
        waitFor(() -> grid.getAdapter().getItemCount() == 30 && grid.getChildCount() >= 2);
        JzvdStd player = activity.findViewById(R.id.videoPlayer);

        grid.getChildAt(0).performClick();
        waitFor(() -> player.state == Jzvd.STATE_PREPARING);
        assertEquals(media + "tv1.mp4", player.jzDataSource.getCurrentUrl());

        grid.getChildAt(1).performClick();
        // The second channel's URL comes from a further lookup by video id, so the wait is on the
        // URL changing rather than on the state.
        waitFor(() -> String.valueOf(player.jzDataSource.getCurrentUrl()).contains("tvLive00002"));
        assertEquals(media + "v_tvLive00002.mp4?itag=22&t=tok-tvLive00002", player.jzDataSource.getCurrentUrl());
        assertEquals("Live Channel Two", player.jzDataSource.title);
    }

    @Test
    public void khmerTvLoadsTheNextPageOnlyNearTheEndAndOnce() throws Exception {
        RecyclerView grid = grid(tab(0));
        waitFor(() -> grid.getAdapter().getItemCount() == 30 && grid.getChildCount() >= 2);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();

        // Position 6 is not near enough to the end to ask for more. One second of idling gives any
        // such request time to land, and the count must still be 30.
        layout.scrollToPositionWithOffset(6, 0);
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, layout.findFirstVisibleItemPosition());
        assertEquals(30, grid.getAdapter().getItemCount());
        // Scrolling on while the next page is on its way asks for it twice; it is listed once.
        int row = layout.getDecoratedMeasuredHeight(layout.findViewByPosition(6));
        grid.scrollBy(0, row * 8);
        grid.scrollBy(0, row);
        Thread.sleep(500); // both status answers wait on the main looper

        grid.scrollToPosition(29);
        // The second page brings the count from 30 to 32.
        waitFor(() -> grid.getAdapter().getItemCount() == 32);
        grid.scrollToPosition(31);
        waitFor(() -> layout.findLastVisibleItemPosition() == 31);
        // 32 rows for the server's 32 channels: none came twice
        assertEquals(32, grid.getAdapter().getItemCount());
        assertEquals("Live Channel 32",
                ((TextView) layout.findViewByPosition(31).findViewById(R.id.video_title)).getText());
    }

    @Test
    public void aSearchListsMatchingVideosWhichPlayOnTap() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem search = toolbar.getMenu().findItem(R.id.action_search);
        // The query is submitted with submit=true, which opens the fragment tagged
        // "search_youtube".
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("concert", true);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("search_youtube") != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("search_youtube");
        RecyclerView results = dialog.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> results.getChildCount() == 2);
        assertEquals("Sunday Concert", ((TextView) results.getChildAt(1).findViewById(R.id.video_title)).getText());

        results.getChildAt(1).performClick();
        JzvdStd player = activity.findViewById(R.id.videoPlayer);
        waitFor(() -> player.state == Jzvd.STATE_PREPARING);
        assertEquals(media + "v_sunClip0001.mp4?itag=22&t=tok-sunClip0001", player.jzDataSource.getCurrentUrl());
        // Tapping a result dismisses the search dialog and collapses the search action view.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("search_youtube") == null);
        assertFalse(search.isActionViewExpanded());
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.viewPager);
    }

    /**
     * Selecting the position and idling makes the pager create the fragment's view. grid asserts
     * that view exists, which holds only if getItem returns the fragment the pager shows.
     */
    private Fragment tab(int position) {
        ViewPager pager = pager();
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TabPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static RecyclerView grid(Fragment tab) {
        assertNotNull(tab.getView());
        return tab.getView().findViewById(R.id.recyclerView);
    }

    /**
     * waitFor polls every 10 ms and idles the main looper before each check, so answers posted
     * from background threads are handled first. It fails once 5000 ms have passed without the
     * condition holding.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("not within 5 s", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
