package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.hihonor.android.totemweather.background.surface.SurfaceBackgroundView;
import com.hihonor.android.totemweather.card.medium.CardProvidersTest;
import com.hihonor.android.totemweather.city.CityAddActivity;
import com.hihonor.android.totemweather.city.ManageCityActivity;
import com.hihonor.android.totemweather.city.ManageCityPagesTest;
import com.hihonor.android.totemweather.city.search.SearchCityActivity;
import com.hihonor.android.totemweather.edit.EditCardActivityTest;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.location.HwLocationManager;
import com.hihonor.android.totemweather.receiver.BackgroundRefreshTest;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherAdapter;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;
import com.hihonor.android.totemweather.weathermagic.adapter.HomeHourlyAdapter;
import com.hihonor.android.totemweather.widget.view.indicate.HomeIndicator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The home page with a stored city's weather; a first start with the located city's weather from the weather
 * server in the chosen unit, and its hourly card's header above its hours from the current hour on; pull-to-refresh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeCityWeatherTest {
    private static final long HOUR = 3_600_000L;

    /** The data observer is a process singleton: an earlier class's pages must not keep it. */
    @Before
    public void freshObserver() {
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
        // the request pool keeps the first caller's context: a fresh one on this test's application
        ReflectionHelpers.setStaticField(WeatherRequestCachePool.class, "instance", null);
        // the process's city store keeps an earlier test's cities
        CityDataFacade.getInstance(RuntimeEnvironment.getApplication()).deleteAllCityInfo();
        // Fahrenheit, the unit the values are stored in (an earlier test may have chosen Celsius)
        ReflectionHelpers.setStaticField(WeatherSettings.class, "tempUnit", 1);
        // the location manager keeps the first caller's location service: a fresh one on this test's application
        ReflectionHelpers.setStaticField(HwLocationManager.class, "sInstance", null);
    }

    /**
     * The home page's background work (its card check reads the privacy status 800 ms after a resume) ends with its
     * test: run on after Robolectric clears the settings, it would store its default status for the next first start.
     */
    @After
    public void backgroundWorkDone() throws InterruptedException {
        CardProvidersTest.settledStart();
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
            LocalWeatherServer.goOnline(app);
            // the vendor list, which the app renews before a request only outside rush hour
            ApiInfoCache.requestApiFromCloud(app);
            WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();
            TextView title = home.findViewById(R.id.tv_title_view);
            waitFor(() -> "Beijing".contentEquals(title.getText()));

            // the user pulls the page down (frames follow the clock as on a device, not drawn ahead of it, so the
            // spinner's 15 s fallback is not early)
            ShadowChoreographer.setPaused(true);
            letWeatherAge();
            HwSwipeRefreshLayout swipe = pullDown(home);
            assertTrue(swipe.isRefreshing());
            CityInfo city = WeatherDataManager.getInstance(app).queryCityInfoByCityId(
                    WeatherHome.getSelectFragment(home).getCityInfo().getCityId());
            waitFor(() -> storedTemperature(app, city) != 99.0f);
            // the app keeps temperatures in Fahrenheit (BigJsonWeatherParser); the server moves a little with time
            assertEquals(ParseUtils.toFahrenheit(serverTemperature("1001")), storedTemperature(app, city), 1.0f);
            // the page shows it, and the spinner stops with it
            TextView temperature = (TextView) WeatherHome.getSelectFragment(home).getTemperatureView();
            waitFor(() -> !"99".equals(plain(temperature)));
            assertFalse(swipe.isRefreshing());
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    @Test
    public void firstStartShowsTheLocatedCitysCurrentWeatherInTheChosenUnit() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            WeatherHome home = firstStartInChengdu(app);
            // the located city's weather arrives: its page shows the temperature, and the title line too
            TextView line = home.findViewById(R.id.weather_temperature_text);
            waitFor(() -> !shownTemperature(home).isEmpty() && plain(line).startsWith(shownTemperature(home) + "° | "));
            MagicWeatherFragment page = WeatherHome.getSelectFragment(home);
            TextView temperature = (TextView) page.getTemperatureView();
            // the title line with the temperature and condition, and today's range
            assertTrue(plain(line), plain(line).startsWith(plain(temperature) + "° | "));
            assertFalse(plain((TextView) page.getTemperatureRangeView()).isEmpty());
            // the temperature shows above the cards, which begin below it
            int[] at = new int[2];
            temperature.getLocationInWindow(at);
            int temperatureBottom = at[1] + temperature.getHeight();
            page.mRecyclerView.getChildAt(1).getLocationInWindow(at);
            assertTrue(temperature.isShown() && temperature.getHeight() > 0);
            assertTrue(at[1] + " above " + temperatureBottom, at[1] >= temperatureBottom);
            // the located city's dot: location works now
            HomeIndicator indicator = home.findViewById(R.id.spot_bar);
            waitFor(() -> HomeLocationStateTest.iconOf(indicator) == R.drawable.ic_location_indicate);
            assertEquals(R.drawable.ic_location_indicate, HomeLocationStateTest.iconOf(indicator));

            // the user chooses Celsius, then Fahrenheit
            float celsius = serverTemperature("1005");
            chooseUnit(app, 0);
            waitFor(() -> !shownTemperature(home).isEmpty()
                    && Math.abs(Float.parseFloat(shownTemperature(home)) - celsius) <= 1.0f
                    && plain(line).startsWith(shownTemperature(home) + "° | "));
            assertEquals(celsius, Float.parseFloat(shownTemperature(home)), 1.0f);
            assertTrue(plain(line), plain(line).startsWith(shownTemperature(home) + "° | "));
            chooseUnit(app, 1);
            waitFor(() -> !shownTemperature(home).isEmpty()
                    && Math.abs(Float.parseFloat(shownTemperature(home)) - celsius) > 1.0f
                    && plain(line).startsWith(shownTemperature(home) + "° | "));
            assertEquals(celsius * 1.8f + 32.0f, Float.parseFloat(shownTemperature(home)), 1.0f);
            assertTrue(plain(line), plain(line).startsWith(shownTemperature(home) + "° | "));
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /** On a first start the located city's weather brings its background, with no swipe or return. */
    @Test
    public void theLocatedCitysWeatherBringsItsBackgroundOnAFirstStart() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            // located in Qingdao (1007 in stubs/weather-server/cities.csv)
            WeatherHome home = firstStartAt(RuntimeEnvironment.getApplication(), 36.067, 120.383);
            SurfaceBackgroundView background = home.findViewById(R.id.surface_view_background);
            waitFor(() -> shownWeatherIcon(home) > 0 && background.getWeatherType() == shownWeatherIcon(home));
            assertTrue(shownWeatherIcon(home) > 0);
            assertEquals(shownWeatherIcon(home), background.getWeatherType());
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    @Test
    public void aFirstStartInTheRushHoursGetsTheLocatedCitysWeatherFromTheServer() throws Exception {
        TimeZone hostZone = TimeZone.getDefault();
        // the device's clock at 18:xx, inside the evening rush hours (17:00-19:59), whatever the machine's hour
        TimeZone.setDefault(BackgroundRefreshTest.zoneAt(18));
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // a fresh install (no vendor list stored), located in Chengdu
            WeatherHome home = firstStartInChengdu(app);
            // the located city's weather comes from the server: stored, and its page shows the temperature
            float fahrenheit = ParseUtils.toFahrenheit(serverTemperature("1005"));
            waitFor(() -> Math.abs(locatedTemperature(app) - fahrenheit) <= 1.0f
                    && shownTemperature(home).matches("-?\\d+"));
            assertEquals(fahrenheit, locatedTemperature(app), 1.0f);
            assertEquals(fahrenheit, Float.parseFloat(shownTemperature(home)), 1.0f);
        } finally {
            TimeZone.setDefault(hostZone);
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    @Test
    public void theLocatedCitysHourlyStripShowsTheServersHoursFromNowOn() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            WeatherHome home = firstStartInChengdu(app);
            waitFor(() -> hourlyCard(home) >= 0);
            int card = hourlyCard(home);
            RecyclerView cards = WeatherHome.getSelectFragment(home).mRecyclerView;
            cards.scrollToPosition(card);
            waitFor(() -> cards.findViewHolderForAdapterPosition(card) != null);
            RecyclerView strip = cards.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.hourly_rv);
            waitFor(() -> strip.findViewHolderForAdapterPosition(2) != null);
            // the server's current hour, "Now", then its next 23 hours in order
            List<HourForecastItem> hours = ((HomeHourlyAdapter) strip.getAdapter()).hourlyItems;
            assertEquals(app.getString(R.string.current_time), hourText(strip, 1));
            long hour = hours.get(1).getTimestamp() / HOUR * HOUR;
            assertEquals(25, hours.size());
            assertEquals(hour, hours.get(0).getTimestamp());
            for (int i = 2; i < hours.size(); i++) {
                assertEquals(hour + (i - 1) * HOUR, hours.get(i).getTimestamp());
            }
            assertEquals(DateUtils2.formatDateTimeText(hour + HOUR, app, TimeZone.getTimeZone("Asia/Shanghai")),
                    hourText(strip, 2));
            // the card's header, its icon beside its line, above the hours, all inside the card
            View item = cards.findViewHolderForAdapterPosition(card).itemView;
            View icon = item.findViewById(R.id.title_icon);
            View line = item.findViewById(R.id.one_word_tv);
            HomeAlertAllergyTest.assertOneUnderTheOther(item, icon, strip);
            HomeAlertAllergyTest.assertOneUnderTheOther(item, line, strip);
            assertTrue(icon.getRight() <= line.getLeft());
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    @Test
    public void pullOnTheLocatedCitysPageStoresFreshWeather() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
            WeatherSettings.setFirstTime(app, false);
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            locateInChengdu(app);
            storeCity(app, new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY), "1005", "Chengdu", 99.0f, 18, false);
            LocalWeatherServer.goOnline(app);
            ApiInfoCache.requestApiFromCloud(app);
            WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();
            TextView title = home.findViewById(R.id.tv_title_view);
            waitFor(() -> "Chengdu".contentEquals(title.getText()));
            // the located page locates and asks for its weather as it opens
            waitFor(() -> locatedTemperature(app) != 99.0f);
            long settled = System.currentTimeMillis() + 2_000;
            waitFor(() -> System.currentTimeMillis() >= settled);
            // stored again with weather the server never gives
            CityInfo city = WeatherDataManager.getInstance(app).queryLocationCityInfo();
            WeatherInfo stored = WeatherDataManager.getInstance(app).queryWeatherInfo(city);
            stored.mTemperature = 99.0f;
            WeatherDataManager.getInstance(app).updateWeatherInfo(stored, city.mWeatherId);
            letWeatherAge();
            assertEquals(99.0f, locatedTemperature(app), 0.0f);

            pullDown(home);
            waitFor(() -> locatedTemperature(app) != 99.0f);
            assertEquals(ParseUtils.toFahrenheit(serverTemperature("1005")), locatedTemperature(app), 1.0f);
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /** A China device located in Chengdu moves to Shanghai: the first pull shows Shanghai's weather from the server
     * under its name, and the spinner stops with it. */
    @Test
    @Config(qualifiers = "b+zh+Hans+CN")
    public void theFirstPullAfterAMoveShowsTheNewCitysWeatherOnAChinaDevice() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ShadowSystemProperties.override("msc.config.optb", "156");
            Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
            WeatherSettings.setFirstTime(app, false);
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            locateInChengdu(app);
            // (a fix the app takes is at least a moment old)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // located in Chengdu before, stored with its zone as a weather reply stores it
            CityInfo chengdu = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
            chengdu.mTimeZone = "Asia/Shanghai";
            storeCity(app, chengdu, "1005", "\u6210\u90fd", 99.0f, 18, false);
            LocalWeatherServer.goOnline(app);
            ApiInfoCache.requestApiFromCloud(app);
            chooseUnit(app, 0);
            WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();
            TextView title = home.findViewById(R.id.tv_title_view);
            waitFor(() -> "\u6210\u90fd".contentEquals(title.getText()) && locatedTemperature(app) != 99.0f);
            // once the located page's weather is stored and a second old, the device moves to Shanghai (1002), and
            // the user pulls the page
            ShadowChoreographer.setPaused(true);
            waitFor(() -> System.currentTimeMillis() - WeatherDataManager.getInstance(app).queryWeatherInfo(
                    WeatherDataManager.getInstance(app).queryLocationCityInfo()).mUpdateTime >= 1_500);
            locateAt(app, 31.230, 121.474);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(pullDown(home).isRefreshing());
            float celsius = serverTemperature("1002");
            // (the card list, rebuilt off the main thread, brings the page's prompt a moment later)
            waitFor(() -> "\u4e0a\u6d77".contentEquals(title.getText()) && shownTemperature(home).matches("-?\\d+")
                    && Math.abs(Float.parseFloat(shownTemperature(home)) - celsius) <= 1.0f
                    && !homeCityPrompt(home).contains("\u6210\u90fd"));
            // the page under the title 上海 shows the server's weather for it (and no longer offers 成都 as the home
            // city), and the spinner stops with it
            assertEquals("\u4e0a\u6d77", title.getText().toString());
            assertEquals(celsius, Float.parseFloat(shownTemperature(home)), 1.0f);
            assertFalse(homeCityPrompt(home), homeCityPrompt(home).contains("\u6210\u90fd"));
            assertFalse(((HwSwipeRefreshLayout) home.findViewById(R.id.magic_weather_swipe_refresh)).isRefreshing());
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

    /** A city added by search, then a dark-mode switch on its page: the home keeps showing that city. */
    @Test
    public void aCityAddedBySearchKeepsItsPageThroughADarkModeSwitch() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
            WeatherSettings.setFirstTime(app, false);
            storeCity(app, "1024", "Berlin", 80.0f, 18, true);
            LocalWeatherServer.goOnline(app);
            ApiInfoCache.requestApiFromCloud(app);
            ActivityController<WeatherHome> started = Robolectric.buildActivity(WeatherHome.class).setup().visible();
            WeatherHome home = started.get();
            waitFor(() -> "Berlin".contentEquals(((TextView) home.findViewById(R.id.tv_title_view)).getText()));
            addCity(app, started, "Harbin");
            // Harbin's page, the second dot, with the server's weather
            ViewPager2 pager = home.findViewById(R.id.home_view_pager);
            waitFor(() -> pager.getAdapter().getItemCount() == 2);
            pager.setCurrentItem(1, false);
            float harbin = ParseUtils.toFahrenheit(serverTemperature("1006"));
            waitFor(() -> showsHarbin(home, harbin));
            assertTrue(showsHarbin(home, harbin));

            // the device switches to dark mode: the home shows Harbin's page still, under its title and dot
            RuntimeEnvironment.setQualifiers("+night");
            started.configurationChange();
            WeatherHome shown = started.get();
            waitFor(() -> showsHarbin(shown, harbin));
            assertEquals("Harbin", ((TextView) shown.findViewById(R.id.tv_title_view)).getText().toString());
            assertEquals(harbin, Float.parseFloat(shownTemperature(shown)), 1.0f);
            assertEquals(1, ((ViewPager2) shown.findViewById(R.id.home_view_pager)).getCurrentItem());
            List<Dot> dots = ReflectionHelpers.callInstanceMethod(shown.findViewById(R.id.spot_bar), "getDots");
            assertTrue(ReflectionHelpers.<Boolean>getField(dots.get(1), "selected"));
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /**
     * A city added by hand after a first start, then a change of the device's language on its page: the
     * home made anew shows that city's page, its weather under its title and dot.
     */
    @Test
    public void aCityAddedAfterAFirstStartKeepsItsPageThroughAChangeOfLanguage() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ActivityController<WeatherHome> started = firstStartedAt(app, 30.573, 104.066).visible();
            waitFor(() -> shownTemperature(started.get()).matches("-?\\d+"));
            addCity(app, started, "Harbin");
            ViewPager2 pager = started.get().findViewById(R.id.home_view_pager);
            waitFor(() -> pager.getAdapter().getItemCount() == 2);
            pager.setCurrentItem(1, false);
            float harbin = ParseUtils.toFahrenheit(serverTemperature("1006"));
            waitFor(() -> showsHarbin(started.get(), harbin));

            // the device's language changes to simplified Chinese: the home is made anew (it takes no locale change)
            RuntimeEnvironment.setQualifiers("+b+zh+Hans+CN");
            started.recreate();
            WeatherHome shown = started.get();
            waitFor(() -> showsHarbin(shown, harbin));
            assertEquals("Harbin", ((TextView) shown.findViewById(R.id.tv_title_view)).getText().toString());
            assertEquals(harbin, Float.parseFloat(shownTemperature(shown)), 1.0f);
            assertEquals(1, ((ViewPager2) shown.findViewById(R.id.home_view_pager)).getCurrentItem());
            assertEquals(1, HomeStickyHeaderTest.marked(HomeStickyHeaderTest.dots(shown.findViewById(R.id.spot_bar))));
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /**
     * A China phone's first start in Chengdu, Harbin added, then a change of the device's language on the
     * located city's page: the home made anew lays out and draws that page's big temperature.
     */
    @Test
    @Config(qualifiers = "b+zh+Hans+CN-w360dp-h780dp-xxhdpi")
    public void theBigTemperatureIsDrawnOnTheLocatedPageAfterAChangeOfLanguage() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ShadowSystemProperties.override("msc.config.optb", "156");
            ActivityController<WeatherHome> started = firstStartedAt(app, 30.573, 104.066).visible();
            waitFor(() -> shownTemperature(started.get()).matches("-?\\d+"));
            addCity(app, started, "Harbin");
            ViewPager2 pager = started.get().findViewById(R.id.home_view_pager);
            waitFor(() -> pager.getAdapter().getItemCount() == 2);
            pager.setCurrentItem(0, false);
            float chengdu = serverTemperature("1005");

            // the device's language changes to English: the home is made anew on the located city's page
            RuntimeEnvironment.setQualifiers("+en-rUS");
            started.recreate();
            WeatherHome shown = started.get();
            waitFor(() -> shownTemperature(shown).matches("-?\\d+"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // the page's big temperature is laid out and draws the server's value (in the unit the page shows)
            TextView number = (TextView) WeatherHome.getSelectFragment(shown).getTemperatureView();
            assertTrue(number.getWidth() + "x" + number.getHeight(), number.getWidth() > 0);
            assertTrue(number.getLayout() != null && number.getLayout().getWidth() > 0);
            assertEquals(number.getText().toString(), number.getLayout().getText().toString());
            float drawn = Float.parseFloat(plain(number));
            assertTrue(drawn + " for " + chengdu, Math.abs(drawn - chengdu) <= 1.0f
                    || Math.abs(drawn - ParseUtils.toFahrenheit(chengdu)) <= 1.0f);
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /** The title bar's city list, its "Add city", a city searched and picked by name, Back to the home. */
    private static void addCity(Application app, ActivityController<WeatherHome> started, String name)
            throws InterruptedException {
        WeatherHome home = started.get();
        EditCardActivityTest.tap(home, home.findViewById(R.id.imbt_left));
        Intent manage = shadowOf(home).getNextStartedActivityForResult().intent;
        started.pause().stop();
        ManageCityPagesTest.frontTaskTop(app, ManageCityActivity.class);
        Activity list = Robolectric.buildActivity(ManageCityActivity.class, manage).setup().get();
        shadowOf(list).clickMenuItem(R.id.menu_add_city_view);
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        // a China device's search page, else the add-city page
        boolean china = SearchCityActivity.class.getName().equals(add.getComponent().getClassName());
        Class<? extends Activity> kind = china ? SearchCityActivity.class : CityAddActivity.class;
        Activity page = Robolectric.buildActivity(kind, add).setup().get();
        if (china) {
            ((androidx.appcompat.widget.SearchView) page.findViewById(R.id.searchView)).setQuery(name, false);
        } else {
            ((SearchView) page.findViewById(R.id.auto_complete_textview)).setQuery(name, false);
        }
        ViewGroup results = page.findViewById(R.id.city_history_list);
        waitFor(() -> results.isShown() && results.getChildCount() > 0);
        EditCardActivityTest.tap(page, results.getChildAt(0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the list shows the press, then clicks
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        list.finish();
        started.restart().resume();
    }

    private static boolean showsHarbin(WeatherHome home, float fahrenheit) {
        return "Harbin".contentEquals(((TextView) home.findViewById(R.id.tv_title_view)).getText())
                && shownTemperature(home).matches("-?\\d+")
                && Math.abs(Float.parseFloat(shownTemperature(home)) - fahrenheit) <= 1.0f;
    }

    /** A pull asks the server once the page's weather is a second old (it shows fresher weather again). */
    static void letWeatherAge() throws InterruptedException {
        long aged = System.currentTimeMillis() + 1_100;
        waitFor(() -> System.currentTimeMillis() >= aged);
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

    /** A first start located in Chengdu: Agree on the privacy statement, the home page, location allowed. */
    public static WeatherHome firstStartInChengdu(Application app) {
        return firstStartAt(app, 30.573, 104.066);
    }

    /** A first start located at a place: Agree on the privacy statement, the home page, location allowed. */
    public static WeatherHome firstStartAt(Application app, double lat, double lon) {
        return firstStartedAt(app, lat, lon).get();
    }

    /** The same first start, with the controller of the home page it opens. */
    private static ActivityController<WeatherHome> firstStartedAt(Application app, double lat, double lon) {
        LocalWeatherServer.goOnline(app);
        locateAt(app, lat, lon);
        // the launcher start, Agree on the privacy statement, and the home page it opens
        Activity statement = WeatherHomeTest.startAndGetPrivacyStatement(app);
        statement.findViewById(R.id.hwprivacystatement_positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<WeatherHome> started = Robolectric.buildActivity(WeatherHome.class,
                WeatherHomeTest.nextActivity(app, WeatherHome.class)).setup();
        WeatherHome home = started.get();
        // the user allows location when the home page asks for it
        ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        shadowOf(app).grantPermissions(ask.requestedPermissions);
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[ask.requestedPermissions.length]);
        return started;
    }

    /** The position of the hourly card with its hours in the shown page's card list, or -1. */
    private static int hourlyCard(WeatherHome home) {
        MagicWeatherFragment page = WeatherHome.getSelectFragment(home);
        List<BaseCard> list = page == null || page.mRecyclerView.getAdapter() == null ? List.of()
                : ((MagicWeatherAdapter) page.mRecyclerView.getAdapter()).getCurrentList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof ForecastCardFactory
                    && !((ForecastCardFactory) list.get(i)).getHourlyItems().isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    private static String hourText(RecyclerView strip, int position) {
        return plain(strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.hour_time));
    }

    /** The user picks the temperature unit on the settings page (0 Celsius, 1 Fahrenheit). */
    private static void chooseUnit(Application app, int unit) {
        WeatherSettings.setStringToSharedPrefs(app, "temperature_unit_DEFAULT", Integer.toString(unit + 1));
        WeatherSettings.setTempUnitAndNotify(unit, app);
    }

    /** Location on, with a fix in Chengdu (1005 in stubs/weather-server/cities.csv) that answers at once. */
    private static void locateInChengdu(Application app) {
        locateAt(app, 30.573, 104.066);
    }

    public static void locateAt(Application app, double lat, double lon) {
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER,
                BackgroundRefreshTest.fixAt(LocationManager.NETWORK_PROVIDER, lat, lon));
    }

    /** The shown page's question whether to make its city the home city. */
    private static String homeCityPrompt(WeatherHome home) {
        MagicWeatherFragment page = WeatherHome.getSelectFragment(home);
        return page == null || page.getView() == null ? ""
                : ((TextView) page.getView().findViewById(R.id.add_home_city_hint)).getText().toString();
    }

    /** The current temperature on the shown page ("" before the page has weather). */
    private static String shownTemperature(WeatherHome home) {
        MagicWeatherFragment page = WeatherHome.getSelectFragment(home);
        return page == null || page.getTemperatureView() == null ? "" : plain((TextView) page.getTemperatureView());
    }

    /** The shown page's weather as the background draws it (its current icon), 0 before the page has weather. */
    private static int shownWeatherIcon(WeatherHome home) {
        MagicWeatherFragment page = WeatherHome.getSelectFragment(home);
        WeatherInfo weather = page == null ? null : MagicWeatherFragment.getWeatherInfo(page);
        return weather == null || weather.isDefaultInvalidData() ? 0 : weather.getCurrentWeatherIcon();
    }

    private static float locatedTemperature(Application app) {
        return storedTemperature(app, WeatherDataManager.getInstance(app).queryLocationCityInfo());
    }

    private static float storedTemperature(Application app, CityInfo city) {
        WeatherInfo weather = WeatherDataManager.getInstance(app).queryWeatherInfo(city);
        return weather == null ? 99.0f : weather.mTemperature;
    }

    /** The current temperature the local weather server answers for a city code. */
    public static float serverTemperature(String code) throws Exception {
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

    public static void waitFor(BooleanSupplier shown) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!shown.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    public static void storeCity(Application app, String code, String name, float temperature, int icon, boolean homeCity) {
        storeCity(app, new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY), code, name, temperature, icon, homeCity);
    }

    public static void storeCity(Application app, CityInfo city, String code, String name, float temperature, int icon,
            boolean homeCity) {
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
        city.setCityCode(code);
        city.mCityName = name;
        city.mWeatherId = weatherId;
        city.setAsHomeCity(homeCity);
        assertTrue(CityManager.getInstance().addCityInfo(app, city) > 0);
    }

}
