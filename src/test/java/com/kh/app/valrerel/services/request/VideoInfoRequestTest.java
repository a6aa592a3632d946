package com.kh.app.valrerel.services.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kh.app.valrerel.services.base.ResultCallback;
import com.kh.app.valrerel.stubserver.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video id resolved through get_video_info (www.youtube.com, reached through the proxy). */
@RunWith(RobolectricTestRunner.class)
public class VideoInfoRequestTest {

    @Test
    public void videoIdResolvesToAStreamUrl() throws Exception {
        String media = StandInServer.shared().url().replace("api/", "media/");
        final JSONObject[] info = new JSONObject[1];
        VideoInfoRequest request = new VideoInfoRequest(RuntimeEnvironment.getApplication());
        request.setVideoId("rhmClip0001");
        request.setFormat(34);
        request.setListener(new ResultCallback<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                info[0] = result;
            }
        });
        request.execute();

        long end = System.currentTimeMillis() + 5000;
        while (info[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer within 5 s", info[0]);
        assertEquals("ok", info[0].getString("status"));
        String url = info[0].getJSONArray("videos").getJSONObject(0).getString("url");
        assertEquals(media + "v_rhmClip0001.mp4?itag=22&t=tok-rhmClip0001", url);
    }
}
