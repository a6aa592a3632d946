package com.kh.app.valrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.kh.app.valrerel.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as Android starts it: App.onCreate reads its configuration from the native library. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void onCreateTakesTheServerUrlAndSoundCloudKeyFromTheNativeLibrary() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        // The values the build gives the native stand-in (pom: app.server.url, app.consumer.key).
        assertEquals("http://127.0.0.1:" + Integer.getInteger("standin.port", 8765) + "/api/", AppConfig.baseUrl);
        assertEquals("stand-in-soundcloud-key", App.consumerKey);
        assertNotNull(App.getStore());
    }
}
