/*
 * Runs the home page under an application whose constructor overrides the product locale
 * properties to zh and CN. A settings server process and an ads file with one splash ad are set up
 * before each test. Each test takes the activity the home started for a result, builds that
 * SplashActivity from the same intent, and advances the main looper clock to watch the ad and the
 * end of the page. homeGoesOn then hands the splash's result back to the stopped home and expects
 * the add-city page to start next. Afterwards the ads file is deleted and the server process is
 * stopped.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.hihonor.adsdk.splash.view.BaseSplashAdView;
import com.hihonor.android.totemweather.city.CityAddActivity;
import com.hihonor.android.totemweather.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * On a domestic device the home page opens the splash page, which shows the splash ad the ad stand-in serves and
 * closes when the ad ends, by itself or by its skip control; the home page then goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeSplashTest.DomesticApplication.class)
public class HomeSplashTest {
    private Application app;

    /**
     * May be null, so tearDown checks it before destroying it.
     */
    private Process server;

    private File ads;

    /** The application of a device whose product locale is zh-CN, set before the application is made. */
    public static class DomesticApplication extends TestWeatherApplication {
        public DomesticApplication() {
            ShadowSystemProperties.override("ro.product.locale.language", "zh");
            ShadowSystemProperties.override("ro.product.locale.region", "CN");
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = CloudSettingsTest.fetchServedSettings(app);
        // One splash entry whose title, "Sunny days", is the text showSplash later finds on
        // screen.
        ads = CloudSettingsTest.putAds("{\"splash\":[{\"id\":\"sp-1\",\"title\":\"Sunny days\",\"text\":\"All week\"}]}");
        AdSettings.initAds(app);
        // Tests start only once a nonzero config_form_cloud value has reached the preferences,
        // that is, after the served settings have been stored.
        HomeCityWeatherTest.waitFor(() -> WeatherSettings.getIntFromSharedPrefs2(app, 0, "config_form_cloud") != 0);
    }

    @After
    public void tearDown() throws Exception {
        // Process.waitFor blocks until the server has exited, so the next test can start its own.
        ads.delete();
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void theSplashEndsByItselfAndTheHomeGoesOn() {
        ActivityController<WeatherHome> home = Robolectric.buildActivity(WeatherHome.class).setup();
        ShadowActivity.IntentForResult opened = shadowOf(home.get()).getNextStartedActivityForResult();
        SplashActivity splash = showSplash(opened);
        // With the 600 ms already idled in showSplash, the first check falls at DISPLAY_MILLIS −
        // 400 ms and the second at DISPLAY_MILLIS + 600 ms.
        ShadowLooper.idleMainLooper(BaseSplashAdView.DISPLAY_MILLIS - 1000, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        homeGoesOn(home, opened, splash);
    }

    @Test
    public void theSkipControlEndsTheSplashAndTheHomeGoesOn() {
        ActivityController<WeatherHome> home = Robolectric.buildActivity(WeatherHome.class).setup();
        ShadowActivity.IntentForResult opened = shadowOf(home.get()).getNextStartedActivityForResult();
        SplashActivity splash = showSplash(opened);
        ArrayList<View> skip = new ArrayList<>();
        // Exactly one view may carry the text "Skip", and it must be shown with a nonzero width,
        // so a hidden or collapsed control fails.
        splash.getWindow().getDecorView().findViewsWithText(skip, "Skip", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, skip.size());
        assertTrue(skip.get(0).isShown() && skip.get(0).getWidth() > 0);
        skip.get(0).performClick();
        // Checked straight after the click with no looper idle, so the click alone must finish the
        // page.
        assertTrue(splash.isFinishing());
        homeGoesOn(home, opened, splash);
    }

    /** The splash page the home page opened, showing the served splash ad. */
    private SplashActivity showSplash(ShadowActivity.IntentForResult opened) {
        assertNotNull(opened);
        assertEquals(SplashActivity.class.getName(), opened.intent.getComponent().getClassName());
        // Built from the intent the home started, so the splash receives the same extras.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, opened.intent).setup().get();
        // 600 ms of clock lets the ad appear before its title is searched for.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ArrayList<View> title = new ArrayList<>();
        splash.getWindow().getDecorView().findViewsWithText(title, "Sunny days", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        assertTrue(title.get(0).isShown());
        assertFalse(splash.isFinishing());
        return splash;
    }

    /** The closed splash's result reaches the home page, which then goes on to the add-city page (it has no city; the device is in English). */
    private void homeGoesOn(ActivityController<WeatherHome> home, ShadowActivity.IntentForResult opened,
            SplashActivity splash) {
        // The splash must have set RESULT_OK, and the home must not have started anything else in
        // the meantime.
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
        assertNull(shadowOf(home.get()).getNextStartedActivityForResult());
        // The home is paused and stopped before the result arrives and restarted afterwards, as
        // when returning from a started activity; only then does it start its next page.
        home.pause().stop();
        shadowOf(home.get()).receiveResult(opened.intent, shadowOf(splash).getResultCode(), null);
        home.restart().resume();
        ShadowActivity.IntentForResult next = shadowOf(home.get()).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(CityAddActivity.class.getName(), next.intent.getComponent().getClassName());
    }
}
