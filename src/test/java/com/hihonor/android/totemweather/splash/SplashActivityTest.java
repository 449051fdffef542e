package com.hihonor.android.totemweather.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash ad page the app starts on a cold start: with no splash ad configured it closes at once and tells its
 * caller OK, so the app goes on to its home page.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashWithoutAdConfigClosesWithOk() {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, SplashActivity.class).putExtra("key_startup_from", 1);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
    }
}
