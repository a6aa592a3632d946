package com.kh.app.valrerel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // App joins the compile with the player
public class WelcomePreferencesTest {

    @Test
    public void introIsShownOnTheFirstLaunchOnly() {
        WelcomePreferences first = new WelcomePreferences(RuntimeEnvironment.getApplication());
        assertTrue(first.isFirstTimeLaunch());
        first.setFirstTimeLaunch(false);
        assertFalse(new WelcomePreferences(RuntimeEnvironment.getApplication()).isFirstTimeLaunch());
    }
}
