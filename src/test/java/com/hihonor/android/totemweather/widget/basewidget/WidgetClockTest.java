/*
 * Places the simple widget's layout in a launcher cell and, once its city is bound, checks the
 * hour text, AM/PM marker and date against the platform time format and calendar. It then stores
 * the 24-hour setting, sends the time-changed broadcast and pumps the looper, expecting the marker
 * gone and the hour redrawn. clockNow formats the current time with the app's time format, and
 * idle pumps the main looper in 100 ms steps with short real sleeps.
 */
package com.hihonor.android.totemweather.widget.basewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetUpdateTest;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetWeatherProvider;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The clock and date of a placed widget (its DateTimeView, time_display): shown once the widget has its city, and
 * redrawn when the system announces a time change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class)
public class WidgetClockTest {

    @Before
    public void freshDataManager() {
        ReflectionHelpers.setStaticField(WidgetDataManager.class, "sWidgetDataManager", null);
    }

    /**
     * getTimeFormat follows the TIME_12_24 setting, so this gives a 12-hour string before the
     * setting changes and a 24-hour one after.
     */
    private static String clockNow(Application app) {
        return DateFormat.getTimeFormat(app).format(new Date());
    }

    /**
     * Each round advances the paused main looper 100 ms and sleeps 50 ms of real time; idle(10) is
     * 1 s of looper time.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void placedWidgetShowsTheClockAndFollowsTimeChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SimpleWidgetUpdateTest.storeCityAndServeWeather(app);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout cell = new FrameLayout(launcher);
        View widget = LayoutInflater.from(app).inflate(
                ((BaseWidgetWeatherProvider) new SimpleWidgetWeatherProvider()).getLayoutId(), cell, false);
        cell.addView(widget);
        launcher.setContentView(cell);
        SimpleWidgetUpdateTest.waitForCity(widget.findViewById(R.id.widget_city_name));

        TextView hour = widget.findViewById(R.id.widget_time_hour);
        TextView date = widget.findViewById(R.id.widget_city_date);
        TextView ampm = widget.findViewById(R.id.widget_time_timeformat);
        // 12-hour clock (the locale's default): "8:24" beside "PM", under the week day and date.
        assertTrue(clockNow(app).startsWith(hour.getText().toString()));
        assertEquals(View.VISIBLE, ampm.getVisibility());
        // Both expectations come from the current time; e.g. "8:24 PM" starts with the hour text
        // "8:24" and ends with the marker "PM".
        assertTrue(clockNow(app).endsWith(ampm.getText().toString()));
        assertTrue(date.getText().toString().contains(
                String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))));

        // The user turns on 24-hour time: the system stores it and sends TIME_SET.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        // The expected string is taken both before and after the idling, so a minute that rolls
        // over meanwhile still matches one of them.
        String before = clockNow(app);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idle(10);
        String shown = hour.getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(clockNow(app)));
        assertEquals(View.GONE, ampm.getVisibility());
    }
}
