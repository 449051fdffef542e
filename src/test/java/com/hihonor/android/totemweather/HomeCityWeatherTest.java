package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.TextView;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home page with a stored city's weather.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeCityWeatherTest {

    /** The data observer is a process singleton: an earlier class's pages must not keep it. */
    @Before
    public void freshObserver() {
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
        // the request pool keeps the first caller's context: a fresh one on this test's application
        ReflectionHelpers.setStaticField(WeatherRequestCachePool.class, "instance", null);
        // the process's city store keeps an earlier test's cities
        CityDataFacade.getInstance(RuntimeEnvironment.getApplication()).deleteAllCityInfo();
    }

    @Test
    public void homePageShowsTheStoredCitysWeatherAndSwitchesToTheNextCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user has agreed to the privacy statement (what its Agree button stores).
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        // The first run is over (it ends with the location answer or a city added by hand); until then
        // every resume shows the loading screen and asks for location.
        WeatherSettings.setFirstTime(app, false);
        storeCity(app, "101010100", "Beijing", 23.0f, 18, true);
        storeCity(app, "101020100", "Shanghai", -4.4f, 1, false);

        Activity home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        TextView title = home.findViewById(R.id.tv_title_view);
        TextView weather = home.findViewById(R.id.weather_temperature_text);
        waitFor(() -> "Beijing".contentEquals(title.getText()));
        assertFalse(home.isFinishing());
        assertEquals("23° | Rain", plain(weather));
        assertTrue(weather.isShown());
        // the large temperature of the shown page's current-weather block
        assertEquals("23", plain((TextView) WeatherHome.getSelectFragment((WeatherHome) home).getTemperatureView()));
        // a returning user: no first-run loading screen over the stored cities
        assertFalse(home.findViewById(R.id.home_loading_layout).isShown());

        ViewPager2 pager = home.findViewById(R.id.home_view_pager);
        assertEquals(2, pager.getAdapter().getItemCount());
        pager.setCurrentItem(1, false);
        waitFor(() -> "Shanghai".contentEquals(title.getText()));
        assertEquals("-4° | Sunny", plain(weather));
        assertEquals("-4", plain((TextView) WeatherHome.getSelectFragment((WeatherHome) home).getTemperatureView()));
    }

    @Test
    public void pullToRefreshStoresTheWeatherServersCurrentWeather() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
            WeatherSettings.setFirstTime(app, false);
            // the server's Beijing (stubs/weather-server/cities.csv), stored with weather the server never gives
            storeCity(app, "1001", "Beijing", 99.0f, 18, true);
            // an hour old, so a pull asks the server (fresher weather is only shown again)
            CityInfo stored = WeatherDataManager.getInstance(app).queryCityInfoList(CityInfo.CITY_TYPE_MONITOR_CITY).get(0);
            WeatherInfo stale = WeatherDataManager.getInstance(app).queryWeatherInfo(stored);
            stale.mUpdateTime -= 3_600_000L;
            WeatherDataManager.getInstance(app).updateWeatherInfo(stale, stored.mWeatherId);
            LocalWeatherServer.goOnline(app);
            // the vendor list, which the app fetches before a request only outside rush hour
            ApiInfoCache.requestApiFromCloud(app);
            WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();
            TextView title = home.findViewById(R.id.tv_title_view);
            waitFor(() -> "Beijing".contentEquals(title.getText()));

            // the user pulls the page down (the refresh it starts may end before a check here: the stored weather tells)
            pullDown(home);
            CityInfo city = WeatherDataManager.getInstance(app).queryCityInfoByCityId(
                    WeatherHome.getSelectFragment(home).getCityInfo().getCityId());
            waitFor(() -> storedTemperature(app, city) != 99.0f);
            // the app keeps temperatures in Fahrenheit (BigJsonWeatherParser); the server moves a little with time
            assertEquals(ParseUtils.toFahrenheit(serverTemperature("1001")), storedTemperature(app, city), 1.0f);
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    @Test
    public void pullWithoutNetworkShowsNotConnectedInTheTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
        storeCity(app, "101010100", "Beijing", 23.0f, 18, true);
        // no network: the test device's network has no internet capability
        WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        TextView title = home.findViewById(R.id.tv_title_view);
        TextView status = home.findViewById(R.id.tv_title_view_status);
        waitFor(() -> "Beijing".contentEquals(title.getText()));
        // the opening's status line has gone again
        waitFor(() -> status.getAlpha() == 0.0f);
        assertEquals(0.0f, status.getAlpha(), 0.0f);

        HwSwipeRefreshLayout swipe = pullDown(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(swipe.isRefreshing());
        assertEquals(app.getString(R.string.networt_not_connect), status.getText().toString());
        assertEquals(1.0f, status.getAlpha(), 0.0f);
        assertEquals(0.0f, title.getAlpha(), 0.0f);
    }

    /** The user pulls the home page down (what starts a refresh). */
    public static HwSwipeRefreshLayout pullDown(WeatherHome home) {
        HwSwipeRefreshLayout swipe = home.findViewById(R.id.magic_weather_swipe_refresh);
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            MotionEvent event = MotionEvent.obtain(now, now, step[0], 100, step[1], 0);
            swipe.dispatchTouchEvent(event);
            event.recycle();
        }
        return swipe;
    }

    private static float storedTemperature(Application app, CityInfo city) {
        WeatherInfo weather = WeatherDataManager.getInstance(app).queryWeatherInfo(city);
        return weather == null ? 99.0f : weather.mTemperature;
    }

    /** The current temperature the local weather server answers for a city code. */
    private static float serverTemperature(String code) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://localhost:18080/any/getweather?apikey=k&lon=&lat=&language=en&citycode=" + code).openConnection();
        try (InputStream in = new GZIPInputStream(connection.getInputStream())) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher current = Pattern.compile("\"condition\":\\{[^}]*?\"temperature\":(-?[\\d.]+)").matcher(reply);
            assertTrue(current.find());
            return Float.parseFloat(current.group(1));
        }
    }

    private static String plain(TextView view) {
        // the app wraps numbers in bidi marks for right-to-left locales
        return view.getText().toString().replaceAll("[\\u200e\\u200f\\u202a-\\u202e]", "");
    }

    static void waitFor(BooleanSupplier shown) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!shown.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    public static void storeCity(Application app, String code, String name, float temperature, int icon, boolean homeCity) {
        WeatherInfo weather = new WeatherInfo();
        weather.mCityCode = code;
        weather.mStatus = WeatherInfo.STATUS_DATA_OK;
        weather.mTemperature = temperature;
        weather.mWeatherIcon = icon;
        weather.mObservationTime = System.currentTimeMillis();
        weather.mUpdateTime = System.currentTimeMillis();
        // as the vendor parsers store days: by position, yesterday first
        weather.mDayForecastInfos = new SparseArray<>();
        for (int day = 0; day < 2; day++) {
            WeatherDayInfo info = new WeatherDayInfo();
            info.mDayIndex = day;
            info.mObsDate = System.currentTimeMillis() + (day - 1) * 86_400_000L;
            weather.mDayForecastInfos.put(day, info);
        }
        // the hours the server sends with the current weather (without them the record counts as no data)
        weather.mHourForecastInfos = new ArrayList<>();
        WeatherHourForecast hour = new WeatherHourForecast();
        hour.mForecastDateTime = System.currentTimeMillis();
        hour.mTemperature = temperature;
        hour.mWeatherIcon = icon;
        weather.mHourForecastInfos.add(hour);
        long weatherId = WeatherDataManager.getInstance(app).addWeatherInfo(weather);
        assertTrue(weatherId > 0);
        // as a refresh stores a reply: the row again with its child tables (hours)
        WeatherDataManager.getInstance(app).updateWeatherInfo(weather, weatherId);
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode(code);
        city.mCityName = name;
        city.mWeatherId = weatherId;
        city.setAsHomeCity(homeCity);
        assertTrue(CityManager.getInstance().addCityInfo(app, city) > 0);
    }

}
