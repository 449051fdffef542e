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
import android.widget.TextView;

import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetUpdateTest;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetWeatherProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Taps on a placed widget: the weather area opens the home page on the widget's city, the city name opens the
 * widget's home-city setting page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class)
public class WidgetTapTest {

    @Before
    public void freshDataManager() {
        ReflectionHelpers.setStaticField(WidgetDataManager.class, "sWidgetDataManager", null);
    }

    private static View placeSimpleWidget(Application app) throws Exception {
        SimpleWidgetUpdateTest.storeCityAndServeWeather(app);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout cell = new FrameLayout(launcher);
        View widget = LayoutInflater.from(app).inflate(((BaseWidgetWeatherProvider) new SimpleWidgetWeatherProvider()).getLayoutId(),
                cell, false);
        cell.addView(widget);
        launcher.setContentView(cell);
        SimpleWidgetUpdateTest.waitForCity(widget.findViewById(R.id.widget_city_name));
        return widget;
    }

    private static View clickableAncestor(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    @Test
    public void tapsOpenTheHomeOnTheWidgetsCityAndTheCitySetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        View widget = placeSimpleWidget(app);
        CityInfo beijing = (CityInfo) CityManager.getInstance().getMonitorCityInfo(app).get(0);

        View weather = clickableAncestor(widget.findViewById(R.id.widget_current_temperature));
        assertNotNull(weather);
        assertTrue(weather.performClick());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("com.hihonor.android.totemweather.WeatherHome", home.getComponent().getClassName());
        assertEquals(beijing.getCityId(), home.getLongExtra("goto_cityId", -1));

        TextView cityName = widget.findViewById(R.id.widget_city_name);
        assertTrue(clickableAncestor(cityName).performClick());
        Intent setting = shadowOf(app).getNextStartedActivity();
        assertEquals("com.hihonor.android.totemweather.WidgetSettingActivity", setting.getComponent().getClassName());
        assertTrue(setting.getBooleanExtra("isFromWidget", false));
    }

    @Test
    public void withNoCityTheCityNameOpensTheAddCityPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SimpleWidgetUpdateTest.storeCityAndServeWeather(app);
        CityManager.getInstance().deleteAllCityInfo(app);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout cell = new FrameLayout(launcher);
        View widget = LayoutInflater.from(app).inflate(((BaseWidgetWeatherProvider) new SimpleWidgetWeatherProvider()).getLayoutId(),
                cell, false);
        cell.addView(widget);
        launcher.setContentView(cell);
        TextView cityName = widget.findViewById(R.id.widget_city_name);
        for (int i = 0; i < 600 && !cityName.hasOnClickListeners(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }

        assertTrue(cityName.performClick());
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals("com.hihonor.android.totemweather.city.CityAddActivity", add.getComponent().getClassName());
    }
}
