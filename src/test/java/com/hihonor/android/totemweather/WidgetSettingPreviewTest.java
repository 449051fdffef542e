package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetUpdateTest;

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
 * The widget settings page (opened from a widget) shows a preview of the widget above the city list: the stored
 * city's name and the clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class)
public class WidgetSettingPreviewTest {

    @Before
    public void freshDataManager() {
        ReflectionHelpers.setStaticField(WidgetDataManager.class, "sWidgetDataManager", null);
    }

    @Test
    public void settingsPageShowsTheWidgetPreviewOfTheStoredCity() {
        Application app = RuntimeEnvironment.getApplication();
        SimpleWidgetUpdateTest.storeCityAndServeWeather(app);
        Intent fromWidget = new Intent(app, WidgetSettingActivity.class).putExtra("isFromWidget", true);

        Activity page = Robolectric.buildActivity(WidgetSettingActivity.class, fromWidget).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View preview = page.findViewById(R.id.widget_home_location_layout);
        assertEquals("Beijing", ((TextView) preview.findViewById(R.id.widget_city_name)).getText().toString());
        String hour = ((TextView) preview.findViewById(R.id.widget_time_hour)).getText().toString();
        assertTrue(preview.findViewById(R.id.time_display).isShown());
        assertTrue(hour, !hour.isEmpty() && DateFormat.getTimeFormat(app).format(new Date()).contains(hour));
    }
}
