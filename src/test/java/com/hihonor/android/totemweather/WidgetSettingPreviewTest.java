package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * The widget settings page (opened from a widget) shows a preview of the widget above the city list: the widget's
 * city with its clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class)
public class WidgetSettingPreviewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storeHomeCity() {
        ReflectionHelpers.setStaticField(WidgetDataManager.class, "sWidgetDataManager", null);
        // Beijing as home city with its weather, and the user's consent
        SimpleWidgetUpdateTest.storeCityAndServeWeather(app);
    }

    /** Opens the page in the app's main process and lets the widget data reach the preview. */
    private View openPreview() throws InterruptedException {
        ShadowApplication.setProcessName(app.getPackageName());
        Activity page = Robolectric.buildActivity(WidgetSettingActivity.class,
                new Intent(app, WidgetSettingActivity.class).putExtra("isFromWidget", true)).setup().get();
        View preview = page.findViewById(R.id.widget_home_location_layout);
        SimpleWidgetUpdateTest.waitForCity(preview.findViewById(R.id.widget_city_name));
        return preview;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsPageShowsTheWidgetPreviewOfTheStoredCity() throws Exception {
        View preview = openPreview();
        assertEquals("Beijing", text(preview, R.id.widget_city_name));
        assertTrue(preview.findViewById(R.id.time_display).isShown());
        String hour = text(preview, R.id.widget_time_hour);
        assertTrue(hour, !hour.isEmpty() && DateFormat.getTimeFormat(app).format(new Date()).contains(hour));
    }
}
