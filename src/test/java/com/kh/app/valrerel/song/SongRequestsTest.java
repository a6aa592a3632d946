/*
 * Checks the request layer's error path against the shared StandInServer. A status request first
 * succeeds with status 1. After the server is stopped, a list request and a status request must
 * each report an exception and no data. Each callback records its two arguments and then sets
 * done, and await runs the main looper until done is true, so a request must be executed before
 * await is called on its callback.
 */
package com.kh.app.valrerel.song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.kh.app.valrerel.base.ApiRequest;
import com.kh.app.valrerel.settings.ads.FullAdsSettings;
import com.kh.app.valrerel.stubserver.StandInServer;
import com.valrerel.api.callback.ChannelListCallback;
import com.valrerel.api.callback.StatusCallback;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request layer's error path: with the server gone, callbacks get the error, not data. */
@RunWith(RobolectricTestRunner.class)
public class SongRequestsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Calling shared() before each test gets the shared server up front; the test later stops
        // this same instance.
        StandInServer.shared();
    }

    @Test
    public void stoppedServerGivesTheCallbackAnErrorInsteadOfData() throws Exception {
        // Baseline: while the server runs, the status JSON holds status 1, so the failures below
        // come from the stop alone.
        assertEquals(1, status(new FullAdsSettings(context)).result.getInt("status"));

        StandInServer.shared().stop();
        Rows rows = new Rows();
        NewMusicListRequest page = new NewMusicListRequest(context);
        page.setLimit(25);
        page.setCallback(rows);
        page.execute();
        // Without this wait, the asserts would read the fields before the main looper delivered
        // the answer.
        await(() -> rows.done);
        assertNotNull(rows.error);
        assertNull(rows.result);

        Status status = status(new FullAdsSettings(context));
        assertNotNull(status.error);
        assertNull(status.result);
    }

    private static class Rows extends ChannelListCallback {
        boolean done;
        Exception error;
        JSONArray result;

        @Override
        public void onResult(Exception e, JSONArray result) {
            this.error = e;
            this.result = result;
            // done is set after both fields, so await ends only once error and result hold the
            // delivered values.
            done = true;
        }
    }

    private static class Status extends StatusCallback {
        boolean done;
        Exception error;
        JSONObject result;

        @Override
        public void onComplete(Exception e, JSONObject result) {
            this.error = e;
            this.result = result;
            done = true;
        }
    }

    /**
     * Gives the request a fresh Status callback, runs it and blocks until delivery; the returned
     * object holds the error or the result.
     */
    private static Status status(ApiRequest request) {
        Status status = new Status();
        request.setCallback(status);
        request.execute();
        await(() -> status.done);
        return status;
    }

    /** Runs the main looper, where Volley delivers, until the callback has fired (at most 5 s). */
    private static void await(BooleanSupplier done) {
        // This is a wall-clock deadline, not looper time: if the loop starts at 1000 ms, any check
        // at 6000 ms or later fails the assertion.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer within 5 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short real sleep lets the network threads progress between looper runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
