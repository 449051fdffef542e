package com.hihonor.android.totemweather.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hihonor.android.totemweather.ConfigCache;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The splash ad page the app starts on a cold start: with no splash ad configured it closes at once, with an ad
 * configured for the start's channel it asks the ad SDK for it and, when none comes, closes a second later; either
 * way it tells its caller OK, so the app goes on to its home page.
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

    @Test
    public void splashWithConfiguredAdClosesWhenNoAdComes() {
        ConfigItemBean.SplashConfigValue value = new ConfigItemBean.SplashConfigValue();
        value.setAdId("splash-1");
        value.setShowChannel(new int[] {1});
        value.setStatus(1);
        ConfigItemBean config = new ConfigItemBean("SPLASH_SCREEN_AD", "3");
        config.setEnabled(true);
        config.setConfigValue(value);
        ConfigCache.saveConfigData("SPLASH_SCREEN_AD", config);

        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, SplashActivity.class).putExtra("key_startup_from", 1);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
    }
}
