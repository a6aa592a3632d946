package com.kh.app.valrerel.services.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.kh.app.valrerel.services.base.ApiCallback;
import com.kh.app.valrerel.stubserver.StandInServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A SoundCloud search as the search screen runs it (api.soundcloud.com, reached through the proxy). */
@RunWith(RobolectricTestRunner.class)
public class TracksRequestTest {

    @Test
    public void soundCloudSearchListsTheMatchingTracks() throws Exception {
        StandInServer.shared();
        final String[] body = new String[1];
        final VolleyError[] error = new VolleyError[1];
        TracksRequest request = new TracksRequest(RuntimeEnvironment.getApplication(), "&limit=25&offset=0&q=thai");
        request.setCallback(new ApiCallback() {
            @Override
            public void onResponse(String response) {
                body[0] = response;
            }

            @Override
            public void onVolleyError(VolleyError e) {
                error[0] = e;
            }
        });
        request.execute();

        long end = System.currentTimeMillis() + 5000;
        while (body[0] == null && error[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(error[0]);
        JSONArray tracks = new JSONArray(body[0]);
        assertEquals(2, tracks.length());
        assertEquals("Thai Sunset", tracks.getJSONObject(0).getString("title"));
    }
}
