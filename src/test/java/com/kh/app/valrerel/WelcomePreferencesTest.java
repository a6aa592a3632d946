package com.kh.app.valrerel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomePreferencesTest {

    @Test
    public void introIsShownOnTheFirstLaunchOnly() {
        WelcomePreferences first = new WelcomePreferences(RuntimeEnvironment.getApplication());
        assertTrue(first.isFirstTimeLaunch());
        first.setFirstTimeLaunch(false);
        assertFalse(new WelcomePreferences(RuntimeEnvironment.getApplication()).isFirstTimeLaunch());
    }
}
