/*
 * Places the simple widget's layout in a launcher cell under the zh-CN qualifier and, once its
 * city is bound, checks that the left time-format view holds the AM/PM marker while the right one
 * is gone. The data manager singleton is cleared before the test so the widget's data comes from
 * this test's application.
 */
package com.hihonor.android.totemweather.widget.basewidget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetUpdateTest;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetWeatherProvider;

import java.text.SimpleDateFormat;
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
 * A placed widget's 12-hour clock in a locale whose time text starts with the AM/PM marker (zh-CN "下午8:24"):
 * the marker shows in the view before the hour, and the one after it is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN", shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class)
public class WidgetAmPmTest {

    @Before
    public void freshDataManager() {
        ReflectionHelpers.setStaticField(WidgetDataManager.class, "sWidgetDataManager", null);
    }

    @Test
    public void markerLeadsTheHourWhereTheLocaleWritesItFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SimpleWidgetUpdateTest.storeCityAndServeWeather(app);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout cell = new FrameLayout(launcher);
        // Only the layout id comes from the provider; its onUpdate is not called here.
        View widget = LayoutInflater.from(app).inflate(
                ((BaseWidgetWeatherProvider) new SimpleWidgetWeatherProvider()).getLayoutId(), cell, false);
        cell.addView(widget);
        launcher.setContentView(cell);
        SimpleWidgetUpdateTest.waitForCity(widget.findViewById(R.id.widget_city_name));

        TextView left = widget.findViewById(R.id.widget_time_timeformat_left);
        TextView right = widget.findViewById(R.id.widget_time_timeformat);
        assertEquals(View.VISIBLE, left.getVisibility());
        // SimpleDateFormat with the pattern "a" uses the JVM default locale and the current time,
        // so the expected marker is that locale's text for the present half of the day.
        assertEquals(new SimpleDateFormat("a").format(new Date()), left.getText().toString());
        assertEquals(View.GONE, right.getVisibility());
    }
}
