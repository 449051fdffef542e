/*
 * Places a widget of HonorWidgetWeatherProvider in an activity window, checks that it shows the
 * stored 23, then stores Celsius and sends the unit change, and checks that the same view redraws
 * as -5. SimpleWidgetUpdateTest's helper stores the city and answers the data service's bind.
 * waitForTemperature drives the main looper until the expected reading appears.
 */
package com.hihonor.android.totemweather.widget.basewidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.honorwidget.HonorWidgetWeatherProvider;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetUpdateTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * A placed widget follows the temperature unit the user chooses: the app's TEMPERATURE_FORMAT_CHANGE broadcast
 * reaches the widget's data manager, which reads the unit again and redraws the city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class)
public class WidgetTemperatureUnitTest {

    @Test
    public void aPlacedWidgetFollowsTheChosenUnit() throws Exception {
        // The data manager is a process singleton, so clearing it keeps cities stored by an
        // earlier test in this process off the widget.
        ReflectionHelpers.setStaticField(WidgetDataManager.class, "sWidgetDataManager", null);
        Application app = RuntimeEnvironment.getApplication();
        // stored in Fahrenheit; en-US with the automatic unit shows it as stored
        SimpleWidgetUpdateTest.storeCityAndServeWeather(app);
        BaseWidgetWeatherProvider provider = new HonorWidgetWeatherProvider();
        provider.onUpdate(app, AppWidgetManager.getInstance(app), new int[] {1});
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout cell = new FrameLayout(launcher);
        View widget = LayoutInflater.from(app).inflate(provider.getLayoutId(), cell, false);
        cell.addView(widget);
        launcher.setContentView(cell);
        assertEquals("23", waitForTemperature(widget, "23"));

        // as the unit dialog stores Celsius: 23 F is -5 C
        WeatherSettings.setStringToSharedPrefs(app, "temperature_unit_DEFAULT", "1");
        // The preference is stored before the notification so that the unit read again after it is
        // already Celsius.
        WeatherSettings.setTempUnitAndNotify(0, app);
        assertEquals("-5", waitForTemperature(widget, "-5"));
    }

    /**
     * Polls for up to 60 s. Each round advances the main looper 100 ms on the shadow clock and
     * sleeps 50 ms of real time, letting the worker thread post its redraw. It returns the last
     * text seen, or null if the layout has no temperature view, so a timeout shows up in the
     * caller's assertEquals with that value.
     */
    private static String waitForTemperature(View widget, String expected) throws InterruptedException {
        String shown = null;
        long deadline = System.currentTimeMillis() + 60_000;
        while (!expected.equals(shown) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            TextView temperature = widget.findViewById(R.id.widget_current_temperature);
            shown = temperature == null ? null
                    : temperature.getText().toString().replaceAll("[\\u200e\\u200f\\u202a-\\u202e\\u2212]", "-");
        }
        return shown;
    }
}
