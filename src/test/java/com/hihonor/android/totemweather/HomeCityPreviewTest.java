/*
 * Robolectric test of the home activity opened from an hnweather data URI that names a city not
 * yet stored, with the local weather server running. One city is stored, the app goes online and
 * fetches its API list, and then WeatherHome is built with that intent. The test waits for the
 * named city's title and valid data, then checks the preview state. It then taps Add and checks
 * that the city has joined the monitor list. The server process is destroyed and awaited in
 * finally, so a failed assertion still stops it.
 */
package com.hihonor.android.totemweather;

import static com.hihonor.android.totemweather.HomeCityWeatherTest.storeCity;
import static com.hihonor.android.totemweather.HomeCityWeatherTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Another app opens the home page on a city the user has not added (a data URI with supportPrecheck).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeCityPreviewTest {

    @Before
    public void freshObserver() {
        // Drops the observer that an earlier test's pages left behind.
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
    }

    @Test
    public void previewShowsTheNamedCityAndItsAddButtonAddsIt() throws Exception {
        // The server is started first so that finally can stop it whatever fails later.
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
            WeatherSettings.setFirstTime(app, false);
            storeCity(app, "1001", "Beijing", 23.0f, 18, true);
            LocalWeatherServer.goOnline(app);
            // The API list is fetched before the activity opens, so the previewed city's weather
            // request can go to the local server.
            ApiInfoCache.requestApiFromCloud(app);
            Intent open = new Intent(app, WeatherHome.class).setData(Uri.parse(
                    "hnweather://weather/home?supportPrecheck=true&cityCode=1002&cityNativeName=Shanghai&pkgName=other.app"));
            WeatherHome home = Robolectric.buildActivity(WeatherHome.class, open).setup().get();
            TextView title = home.findViewById(R.id.tv_title_view);
            View add = home.findViewById(R.id.imbt_add_button);
            ViewPager2 pager = home.findViewById(R.id.home_view_pager);
            waitFor(() -> title.getText().toString().contains("Shanghai"));
            // the weather of the previewed city arrives from the server; the preview (add button, no swiping) stays
            waitFor(() -> WeatherHome.getSelectFragment(home) != null && !WeatherHome.getSelectFragment(home).isDataInvalid());
            // waitFor returns silently at its 60 s deadline, so the valid-data state is asserted
            // again.
            assertFalse(WeatherHome.getSelectFragment(home).isDataInvalid());
            assertTrue(add.isShown());
            assertFalse(pager.isUserInputEnabled());
            // until it is added, the previewed city is in no list of shown cities (widgets and other apps read all of them)
            for (Object city : WeatherDataManager.getInstance(app).queryCityInfoList(14)) {
                assertFalse("1002".equals(((CityInfo) city).getCityCode()));
            }

            add.performClick();
            waitFor(() -> !add.isShown());
            // After the add, the monitor list must hold two cities: the stored one first and 1002
            // at index 1.
            List<CityInfo> shown = WeatherDataManager.getInstance(app).queryCityInfoList(CityInfo.CITY_TYPE_MONITOR_CITY);
            assertFalse(add.isShown());
            assertTrue(pager.isUserInputEnabled());
            assertEquals(2, shown.size());
            assertEquals("1002", shown.get(1).getCityCode());
        } finally {
            if (server != null) {
                server.destroy();
                // waitFor blocks until the server process has ended, so the next test starts with
                // that process gone.
                server.waitFor();
            }
        }
    }
}
