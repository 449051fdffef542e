package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The cloud settings the local weather server serves turn the app's parts on: the home page's daily card opens the
 * detail page of the server's vendor, and the home page asks the ad stand-in for its ad.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSettingsTest {
    private Application app;

    private Process server;

    @Before
    public void fetchTheServedSettings() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = fetchServedSettings(app);
    }

    /**
     * A returning user with no city on a device issued for China, who chose the full service, and the cloud
     * settings the local weather server serves; the server's process to destroy, or null.
     */
    static Process fetchServedSettings(Application app) throws Exception {
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
        CityDataFacade.getInstance(app).deleteAllCityInfo();
        ShadowSystemProperties.override("msc.config.optb", "156");
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.savePrivacyStatus(2, app);
        WeatherSettings.setFirstTime(app, false);
        Process server = LocalWeatherServer.start();
        LocalWeatherServer.goOnline(app);
        // the cloud settings check a weather request makes outside rush hour
        new CloudConnectTask(app).run();
        return server;
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void aTapOnTheDailyCardOpensTheDetailPageOfItsCity() throws Exception {
        HomeCityWeatherTest.waitFor(() -> WeatherSettings.getSettingSecure("navi_to_self") == 2);
        HomeCityWeatherTest.storeCity(app, "1001", "Beijing", 68.0f, 1, true);
        // the weather as the server's vendor (BigJson, 10002) delivered it
        CityInfo city = WeatherDataManager.getInstance(app).queryMonitorCityInfoList().get(0);
        WeatherInfo weather = WeatherDataManager.getInstance(app).queryWeatherInfo(city);
        weather.mVenderId = 10002;
        WeatherDataManager.getInstance(app).updateWeatherInfo(weather, city.mWeatherId);

        WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        RecyclerView list = WeatherHome.getSelectFragment(home).mRecyclerView;
        HomeCityWeatherTest.waitFor(() -> dailyPosition(list) >= 0);
        list.scrollToPosition(dailyPosition(list));
        HomeCityWeatherTest.waitFor(() -> firstDay(list) != null);
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }
        firstDay(list).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(SecondPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("daily_weather", detail.getBundleExtra("SECOND_PAGE_PARAM").getString("tabTag"));
        assertEquals(city.getCityId(), detail.getBundleExtra("SECOND_PAGE_PARAM").getLong("cityId"));
    }

    @Test
    public void theHomePageShowsTheAdInItsSlot() throws Exception {
        File ads = putAds("{\"pictureText\":[{\"id\":\"ad-9\",\"title\":\"Umbrella sale\","
                + "\"click\":\"http://127.0.0.1:8080/ad-9\"}]}");
        try {
            AdSettings.initAds(app);
            HomeCityWeatherTest.waitFor(() -> WeatherSettings.getIntFromSharedPrefs2(app, 0, "config_form_cloud") != 0);
            HomeCityWeatherTest.storeCity(app, "1002", "Shanghai", 68.0f, 1, true);

            // on a busy machine a cold JVM's first card-ad load (class loading) may miss the app's 2 s limit for it
            // (AdvertiseViewModel.loadAdsForCity): the user's first visit to the home warms it, the next shows the ad
            ActivityController<WeatherHome> first = Robolectric.buildActivity(WeatherHome.class).setup();
            HomeCityWeatherTest.waitFor(() -> adShown(first.get()));
            first.pause().stop().destroy();
            WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();
            HomeCityWeatherTest.waitFor(() -> adShown(home));
            TextView adTitle = home.findViewById(R.id.tv_ads_title);
            assertNotNull(adTitle);
            assertTrue(adTitle.isShown());
            assertEquals("Umbrella sale", adTitle.getText().toString());
        } finally {
            ads.delete();
        }
    }

    private static boolean adShown(WeatherHome home) {
        return home.findViewById(R.id.tv_ads_title) != null && home.findViewById(R.id.tv_ads_title).isShown();
    }

    /** Puts the ad stand-in's ads file first on the class path (README, ads); the file to delete. */
    static File putAds(String json) throws Exception {
        File ads = new File(new File(CloudSettingsTest.class.getClassLoader().getResource("robolectric.properties")
                .toURI()).getParentFile(), "ads/ads.json");
        ads.getParentFile().mkdirs();
        Files.write(ads.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return ads;
    }

    private static int dailyPosition(RecyclerView list) {
        if (list == null || list.getAdapter() == null) {
            return -1;
        }
        int position = 0;
        for (BaseCard card : ((MagicWeatherAdapter) list.getAdapter()).getCurrentList()) {
            if (card instanceof HomeDailyBean) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /** The first day of the daily card's list, once shown. */
    private static View firstDay(RecyclerView list) {
        RecyclerView days = list.findViewById(R.id.daily_recyclerview);
        return days == null || days.getChildCount() == 0 ? null : days.getChildAt(0);
    }
}
