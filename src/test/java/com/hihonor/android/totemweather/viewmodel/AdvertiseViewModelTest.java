/*
 * Runs a real home activity under Robolectric and checks the ad view model held by its weather
 * fragment. openHome stores a city, builds the activity and pumps the main looper until the title
 * shows that city, and both tests start from it. The first test flips the ad switch on a separate
 * switch activity and reads the model's private flag reflectively. It then destroys the home
 * activity and counts the observers left on the switch setting. The second writes an ad file
 * beside the Robolectric properties resource, stores a home-ad config in the cache and polls until
 * the ad title appears.
 */
package com.hihonor.android.totemweather.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.android.totemweather.AdSettings;
import com.hihonor.android.totemweather.ConfigCache;
import com.hihonor.android.totemweather.HomeCityWeatherTest;
import com.hihonor.android.totemweather.PersonalADRecommendActivity;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataObserver;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The home page's ad view model: the personalised-ads switch and the cloud's home-ad config reaching an open
 * home page.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseViewModelTest {

    /** The data observer is a process singleton: an earlier class's pages must not keep it. */
    @Before
    public void freshObserver() {
        // Runs before every test method, so each one starts with this static null whatever the
        // previous test left.
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
    }

    /** A returning user's home page with the stored city Shanghai, once its title shows. */
    private static ActivityController<WeatherHome> openHome(Application app) throws Exception {
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
        HomeCityWeatherTest.storeCity(app, "101020100", "Shanghai", 20.0f, 1, true);
        ActivityController<WeatherHome> controller = Robolectric.buildActivity(WeatherHome.class).setup();
        TextView title = controller.get().findViewById(R.id.tv_title_view);
        // Each of at most 600 rounds sleeps 50 ms of real time for background threads and advances
        // the paused main looper by 100 ms, about 30 s of wall time in all; if the title never
        // matches, the loop just ends and the caller's asserts fail.
        for (int i = 0; i < 600 && !"Shanghai".contentEquals(title.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return controller;
    }

    @Test
    public void openHomePageHandsTheSwitchPagesChoiceToItsNextAdRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WeatherHome> controller = openHome(app);
        WeatherHome home = controller.get();
        MagicWeatherFragment page = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MagicWeatherFragment) {
                page = (MagicWeatherFragment) fragment;
            }
        }
        assertNotNull(page);
        // A provider scoped to the fragment returns the model in that fragment's ViewModelStore
        // under the default key, so the test reads the page's own model if the page obtained it
        // the same way.
        AdvertiseViewModel model = new ViewModelProvider(page).get(AdvertiseViewModel.class);
        assertTrue((boolean) ReflectionHelpers.getField(model, "adSwitchEnabled"));

        // the user picks random (non-personalised) ads on the switch page while the home page lives
        PersonalADRecommendActivity switchPage =
                Robolectric.buildActivity(PersonalADRecommendActivity.class).setup().get();
        // No looper idling happens between each click and its assert, so the flag must change
        // during the click itself.
        switchPage.findViewById(R.id.container_radom_switch).performClick();
        assertFalse((boolean) ReflectionHelpers.getField(model, "adSwitchEnabled"));
        switchPage.findViewById(R.id.container_persion_switch).performClick();
        assertTrue((boolean) ReflectionHelpers.getField(model, "adSwitchEnabled"));

        // a closed home page's model stops listening
        controller.pause().stop().destroy();
        // The resolver shadow lists the observers registered on the setting's URI; a model that
        // kept its observer after destroy would leave the count at 1 or more.
        Uri adsSwitch = Settings.System.getUriFor("state_of_ads_switch");
        assertEquals(0, shadowOf(app.getContentResolver()).getContentObservers(adsSwitch).size());
    }

    @Test
    public void openHomePageShowsTheAdOnceTheHomeAdConfigArrives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The JSON goes into the directory holding robolectric.properties, which is on the test
        // classpath; mkdirs creates the ads folder when it is absent.
        File adsFile = new File(new File(getClass().getClassLoader().getResource("robolectric.properties").toURI())
                .getParentFile(), "ads/ads.json");
        adsFile.getParentFile().mkdirs();
        Files.write(adsFile.toPath(), ("{\"pictureText\":[{\"id\":\"ad-3\",\"title\":\"Umbrella sale\","
                + "\"click\":\"http://127.0.0.1:8080/ad-3\"}]}").getBytes(StandardCharsets.UTF_8));
        // The finally deletes the file even when an assert fails, so later tests never read this
        // ad.
        try {
            // a device issued for China, where the home page carries ads
            ShadowSystemProperties.override("msc.config.optb", "156");
            AdSettings.initAds(app);
            // no home ad config yet: the page shows no ad
            WeatherHome home = openHome(app).get();
            TextView none = home.findViewById(R.id.tv_ads_title);
            // The title view may not be inflated yet, hence the null check before isShown.
            assertTrue(none == null || !none.isShown());

            // the cloud's home-ad config arrives: an ad below the multi-day forecast
            Map<String, Object> rule = new HashMap<>();
            rule.put("position", "belowMultiDaysWeather");
            ConfigItemBean config = new ConfigItemBean("HOME_PAGE_AD", "1");
            config.setEnabled(true);
            config.setConfigValue(rule);
            // Saving the enabled config into the cache is the only signal the already open page
            // receives, so the ad must appear from this update alone.
            ConfigCache.saveConfigData("HOME_PAGE_AD", config);
            TextView adTitle = null;
            // The view is looked up again each round because it may only be inflated after the
            // config arrives.
            for (int i = 0; i < 600 && (adTitle == null || !adTitle.isShown()); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                adTitle = home.findViewById(R.id.tv_ads_title);
            }
            assertNotNull(adTitle);
            assertTrue(adTitle.isShown());
            assertEquals("Umbrella sale", adTitle.getText().toString());
        } finally {
            adsFile.delete();
        }
    }
}
