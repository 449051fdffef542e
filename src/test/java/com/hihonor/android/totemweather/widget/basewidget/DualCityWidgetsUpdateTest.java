package com.hihonor.android.totemweather.widget.basewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WidgetDataServiceManager;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.widget.abroadwidget.AbroadWidgetWeatherProvider;
import com.hihonor.android.totemweather.widget.aodwidget.AodWidgetWeatherProvider;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.honorcard.HonorCardProvider;
import com.hihonor.android.totemweather.widget.honorwidget.HonorWidgetWeatherProvider;
import com.hihonor.android.totemweather.widget.mulanwidget.MulanWidgetWeatherProvider;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetUpdateTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The dual-city widgets' own update, one test per family: the launcher inflates the provider's
 * layout, the home view takes the stored city from WidgetDataManager, inflates its single-city
 * stub and binds the city name and temperature there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class)
public class DualCityWidgetsUpdateTest {

    /**
     * A launcher process starts with no widget data manager and no binding to the data service; the test JVM keeps
     * the static ones (and the cities last read) from the test before, whose manager goes on binding that shared
     * service link to its own, torn-down application.
     */
    @Before
    public void freshDataManager() {
        ReflectionHelpers.setStaticField(WidgetDataManager.class, "sWidgetDataManager", null);
        ReflectionHelpers.setStaticField(WidgetDataServiceManager.class, "sInstance", null);
        com.hihonor.android.totemweather.card.medium.CardProvidersTest.freshGlobalWorker();
    }

    /** Places the provider's widget in a launcher cell and waits (up to 60 s) for the view with that id. */
    private static View placeAndWait(BaseWidgetWeatherProvider provider, int viewId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        provider.onUpdate(app, AppWidgetManager.getInstance(app), new int[] {1});

        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout cell = new FrameLayout(launcher);
        View widget = LayoutInflater.from(app).inflate(provider.getLayoutId(), cell, false);
        assertTrue(widget instanceof DualCityWidgetHomeView);
        cell.addView(widget);
        launcher.setContentView(cell);

        long deadline = System.currentTimeMillis() + 60_000;
        while (widget.findViewById(viewId) == null && System.currentTimeMillis() < deadline) {
            // The home view inflates its city stub once the data manager's worker delivers the data.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return widget;
    }

    private static void assertShowsStoredCity(BaseWidgetWeatherProvider provider) throws Exception {
        SimpleWidgetUpdateTest.storeCityAndServeWeather(RuntimeEnvironment.getApplication());
        View single = placeAndWait(provider, R.id.widget_container).findViewById(R.id.widget_container);
        TextView cityName = single.findViewById(R.id.widget_city_name);
        SimpleWidgetUpdateTest.waitForCity(cityName);
        assertEquals("Beijing", cityName.getText().toString());
        assertEquals("23", ((TextView) single.findViewById(R.id.widget_current_temperature)).getText().toString());
    }

    @Test
    public void abroadWidgetShowsTheStoredCity() throws Exception {
        assertShowsStoredCity(new AbroadWidgetWeatherProvider());
    }

    @Test
    public void honorWidgetShowsTheStoredCity() throws Exception {
        assertShowsStoredCity(new HonorWidgetWeatherProvider());
    }

    /** With Shenzhen located besides the home city, the widget shows both halves, each with its city. */
    private static void assertShowsBothCities(BaseWidgetWeatherProvider provider) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SimpleWidgetUpdateTest.storeCityAndServeWeather(app);
        WeatherInfo weather = new WeatherInfo();
        weather.mCityCode = "101280601";
        weather.mStatus = WeatherInfo.STATUS_DATA_OK;
        weather.mTemperature = 18.0f;
        weather.mObservationTime = System.currentTimeMillis();
        weather.mUpdateTime = System.currentTimeMillis();
        WeatherDayInfo today = new WeatherDayInfo();
        today.mObsDate = System.currentTimeMillis();
        weather.mDayForecastInfos = new SparseArray<>();
        weather.mDayForecastInfos.put(today.mDayIndex, today);
        CityInfo located = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        located.setCityCode("101280601");
        located.mCityName = "Shenzhen";
        located.mWeatherId = WeatherDataManager.getInstance(app).addWeatherInfo(weather);
        assertTrue(CityManager.getInstance().addCityInfo(app, located) > 0);

        View widget = placeAndWait(provider, R.id.include_dual_single_city2);
        String shown = shownCities(widget);
        for (int i = 0; i < 400 && !(shown.contains("Beijing 23;") && shown.contains("Shenzhen 18;")); i++) {
            // Each city view binds its data on its own turn of the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            shown = shownCities(widget);
        }
        assertTrue(shown, shown.contains("Beijing 23;") && shown.contains("Shenzhen 18;"));
    }

    @Test
    public void honorWidgetShowsTheHomeAndTheLocatedCity() throws Exception {
        assertShowsBothCities(new HonorWidgetWeatherProvider());
    }

    @Test
    public void cardWidgetShowsTheHomeAndTheLocatedCity() throws Exception {
        assertShowsBothCities(new HonorCardProvider());
    }

    /** "name temperature;" of each half of the two-city view ("" while it is not there). */
    private static String shownCities(View widget) {
        StringBuilder shown = new StringBuilder();
        for (int child : new int[] {R.id.include_dual_single_city1, R.id.include_dual_single_city2}) {
            View city = widget.findViewById(child);
            if (city != null) {
                shown.append(((TextView) city.findViewById(R.id.widget_city_name)).getText()).append(' ')
                        .append(((TextView) city.findViewById(R.id.widget_current_temperature)).getText()).append(';');
            }
        }
        return shown.toString();
    }

    @Test
    public void mulanWidgetShowsTheStoredCity() throws Exception {
        // The mulan widget also binds the suggestion app's service, which this host lacks.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.hihonor.suggestion.widgetservice");
        assertShowsStoredCity(new MulanWidgetWeatherProvider());
    }

    @Test
    public void aodWidgetShowsTheStoredCity() throws Exception {
        assertShowsStoredCity(new AodWidgetWeatherProvider());
    }

    @Test
    public void cardWidgetShowsTheStoredCity() throws Exception {
        assertShowsStoredCity(new HonorCardProvider());
    }
}
