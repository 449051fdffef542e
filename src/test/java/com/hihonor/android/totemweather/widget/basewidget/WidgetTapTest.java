/*
 * Places the simple widget's layout in a launcher cell, taps it and checks the intent the
 * application records as started. Before and after each test it clears the widget data manager,
 * device-state listener and weather data manager singletons and resets the temperature unit.
 * placeSimpleWidget waits until the stored city's name is bound, while placeSimpleWidgetWithNoCity
 * deletes every city and waits until the city name takes clicks. The last two tests run a local
 * weather server and accept the privacy statement. They follow the no-city prompt into the add or
 * search page, pick the first result and poll until the widget shows that city with the server's
 * temperature.
 */
package com.hihonor.android.totemweather.widget.basewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.HomeCityWeatherTest;
import com.hihonor.android.totemweather.LocalWeatherServer;
import com.hihonor.android.totemweather.ParseUtils;
import com.hihonor.android.totemweather.PrivacyPolicyActivity;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.city.CityAddActivity;
import com.hihonor.android.totemweather.city.search.SearchCityActivity;
import com.hihonor.android.totemweather.edit.EditCardActivityTest;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.receiver.DeviceStateServiceListener;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetUpdateTest;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetWeatherProvider;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/**
 * Taps on a placed widget: the weather area opens the home page on the widget's city, the city name opens the
 * widget's home-city setting page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class)
public class WidgetTapTest {

    /**
     * Process singletons: the widget data manager, and the temperature unit with the stores that set it as each
     * application starts (else a test on an en-US device shows Fahrenheit to the China device's test, and back).
     */
    @Before
    @After
    public void freshDataManager() {
        // Also runs after each test, so none of these instances reaches the next test class.
        ReflectionHelpers.setStaticField(WidgetDataManager.class, "sWidgetDataManager", null);
        ReflectionHelpers.setStaticField(DeviceStateServiceListener.class, "instance", null);
        ReflectionHelpers.setStaticField(WeatherDataManager.class, "sInstance", null);
        WeatherSettings.setTempUnit(-1);
    }

    private static View placeSimpleWidget(Application app) throws Exception {
        SimpleWidgetUpdateTest.storeCityAndServeWeather(app);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout cell = new FrameLayout(launcher);
        View widget = LayoutInflater.from(app).inflate(((BaseWidgetWeatherProvider) new SimpleWidgetWeatherProvider()).getLayoutId(),
                cell, false);
        cell.addView(widget);
        launcher.setContentView(cell);
        // Returns only after the name is bound, so the taps below hit a bound widget.
        SimpleWidgetUpdateTest.waitForCity(widget.findViewById(R.id.widget_city_name));
        return widget;
    }

    private static View clickableAncestor(View view) {
        // Walks up the parents to the nearest view with a click listener, since the tapped child
        // may not carry one; returns null past the root, which assertNotNull catches.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    @Test
    public void tapsOpenTheHomeOnTheWidgetsCityAndTheCitySetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        View widget = placeSimpleWidget(app);
        // The test takes the first monitored city as the widget's city; its id must match the
        // goto_cityId extra.
        CityInfo beijing = (CityInfo) CityManager.getInstance().getMonitorCityInfo(app).get(0);

        View weather = clickableAncestor(widget.findViewById(R.id.widget_current_temperature));
        assertNotNull(weather);
        // performClick is true only when a listener ran; getNextStartedActivity then takes the
        // next recorded intent, or null if none was started.
        assertTrue(weather.performClick());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("com.hihonor.android.totemweather.WeatherHome", home.getComponent().getClassName());
        // The default passed to getLongExtra only appears when the extra is missing, and then
        // fails the compare.
        assertEquals(beijing.getCityId(), home.getLongExtra("goto_cityId", -1));

        TextView cityName = widget.findViewById(R.id.widget_city_name);
        assertTrue(clickableAncestor(cityName).performClick());
        Intent setting = shadowOf(app).getNextStartedActivity();
        assertEquals("com.hihonor.android.totemweather.WidgetSettingActivity", setting.getComponent().getClassName());
        assertTrue(setting.getBooleanExtra("isFromWidget", false));
    }

    /** The simple widget placed with no city stored; its city name, once it takes taps (the prompt). */
    private static TextView placeSimpleWidgetWithNoCity(Application app) throws Exception {
        SimpleWidgetUpdateTest.storeCityAndServeWeather(app);
        // Deleting every city after the store leaves the widget with an empty city list.
        CityManager.getInstance().deleteAllCityInfo(app);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout cell = new FrameLayout(launcher);
        View widget = LayoutInflater.from(app).inflate(((BaseWidgetWeatherProvider) new SimpleWidgetWeatherProvider()).getLayoutId(),
                cell, false);
        cell.addView(widget);
        launcher.setContentView(cell);
        TextView cityName = widget.findViewById(R.id.widget_city_name);
        // A click listener on the city name marks the prompt as bound; up to 600 rounds of 100 ms
        // looper time and a 50 ms sleep.
        for (int i = 0; i < 600 && !cityName.hasOnClickListeners(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return cityName;
    }

    @Test
    public void withNoCityTheCityNameOpensTheAddCityPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TextView cityName = placeSimpleWidgetWithNoCity(app);

        assertTrue(cityName.performClick());
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals("com.hihonor.android.totemweather.city.CityAddActivity", add.getComponent().getClassName());
    }

    /** A city searched and picked on the add page the widget's prompt opened becomes the widget's city. */
    @Test
    public void aCityAddedThroughTheWidgetsPromptShowsOnTheWidget() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            LocalWeatherServer.goOnline(app);
            Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get()
                    .findViewById(R.id.hwprivacystatement_positive_button).performClick();
            TextView cityName = placeSimpleWidgetWithNoCity(app);
            assertEquals(app.getString(R.string.click_add_city), cityName.getText().toString());

            assertTrue(cityName.performClick());
            Intent add = shadowOf(app).getNextStartedActivity();
            // The add page is built from the intent the widget started, so its extras reach the
            // page.
            Activity page = Robolectric.buildActivity(CityAddActivity.class, add).setup().get();
            ((SearchView) page.findViewById(R.id.auto_complete_textview)).setQuery("Sydney", false);
            ListView results = page.findViewById(R.id.city_history_list);
            // waitFor polls until the search has filled the list with at least one row.
            HomeCityWeatherTest.waitFor(() -> results.isShown() && results.getChildCount() > 0);
            EditCardActivityTest.tap(page, results.getChildAt(0));
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the list shows the press, then clicks
            // A finishing page shows the pick was taken.
            assertTrue(page.isFinishing());

            // the widget shows the city with the server's weather (kept in Fahrenheit on en-US)
            float fahrenheit = ParseUtils.toFahrenheit(HomeCityWeatherTest.serverTemperature("1034"));
            // The shown whole number must lie within 1.0 of the converted server value: if that
            // were 68.4, a shown 68 or 69 passes and 70 fails.
            TextView temperature = cityName.getRootView().findViewById(R.id.widget_current_temperature);
            // The regex check comes first so parseFloat never sees text that is not a whole
            // number, such as the prompt shown before the weather arrives.
            HomeCityWeatherTest.waitFor(() -> "Sydney".contentEquals(cityName.getText())
                    && temperature.getText().toString().matches("-?\\d+")
                    && Math.abs(Float.parseFloat(temperature.getText().toString()) - fahrenheit) <= 1.0f);
            assertEquals("Sydney", cityName.getText().toString());
            assertEquals(fahrenheit, Float.parseFloat(temperature.getText().toString()), 1.0f);
        } finally {
            // The null check covers start returning null; waitFor blocks until the server process
            // has exited.
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /** On a China device (zh) the prompt opens the search page; a city searched and picked there becomes the widget's city. */
    @Test
    @Config(qualifiers = "b+zh+Hans+CN")
    public void onAChinaDeviceACitySearchedThroughTheWidgetsPromptShowsOnTheWidget() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            LocalWeatherServer.goOnline(app);
            // Set before the privacy page and the widget, so every later read of this property in
            // the test sees the override.
            ShadowSystemProperties.override("msc.config.optb", "156");
            Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get()
                    .findViewById(R.id.hwprivacystatement_positive_button).performClick();
            TextView cityName = placeSimpleWidgetWithNoCity(app);
            assertEquals(app.getString(R.string.click_add_city), cityName.getText().toString());

            assertTrue(cityName.performClick());
            Intent add = shadowOf(app).getNextStartedActivity();
            // Under this locale the prompt's intent names the search page instead of the add page
            // the other test opens.
            assertEquals(SearchCityActivity.class.getName(), add.getComponent().getClassName());
            Activity search = Robolectric.buildActivity(SearchCityActivity.class, add).setup().get();
            ((androidx.appcompat.widget.SearchView) search.findViewById(R.id.searchView)).setQuery("Shang", false);
            RecyclerView results = search.findViewById(R.id.city_history_list);
            HomeCityWeatherTest.waitFor(() -> results.isShown() && results.getChildCount() > 0);
            // The RecyclerView row is clicked directly, where the add page's ListView row goes
            // through EditCardActivityTest.tap.
            assertTrue(results.getChildAt(0).performClick());
            assertTrue(search.isFinishing());

            // the widget shows the city with the server's weather (in Celsius on a China device)
            float celsius = HomeCityWeatherTest.serverTemperature("1002");
            // No conversion here: the shown whole number must lie within 1.0 of the server's
            // value.
            TextView temperature = cityName.getRootView().findViewById(R.id.widget_current_temperature);
            HomeCityWeatherTest.waitFor(() -> "Shanghai".contentEquals(cityName.getText())
                    && temperature.getText().toString().matches("-?\\d+")
                    && Math.abs(Float.parseFloat(temperature.getText().toString()) - celsius) <= 1.0f);
            assertEquals("Shanghai", cityName.getText().toString());
            assertEquals(celsius, Float.parseFloat(temperature.getText().toString()), 1.0f);
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }
}
