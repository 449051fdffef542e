/*
 * Checks that the abroad widget with two stored cities shows each city's name in its own half of a
 * 336 dp wide cell, whole or ellipsized. Setup clears the widget data manager, the data-service
 * manager and the global worker. The test starts a local weather server only long enough to store
 * both cities with its temperatures, binds the app's data service, runs the provider's update and
 * inflates the layout into the sized cell. It pumps the main looper until shows reports both names
 * laid out, then asserts each name against its view's text and room.
 */
package com.hihonor.android.totemweather.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.android.totemweather.HomeCityWeatherTest;
import com.hihonor.android.totemweather.LocalWeatherServer;
import com.hihonor.android.totemweather.ParseUtils;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetDataServiceManager;
import com.hihonor.android.totemweather.aidl.WeatherDataService;
import com.hihonor.android.totemweather.card.medium.CardProvidersTest;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.widget.abroadwidget.AbroadWidgetWeatherProvider;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetUpdateTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/** The abroad widget (4x1) in two-city mode: each city's name shows beside its date and temperature. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class, qualifiers = "en-rUS-w360dp-h780dp-xxhdpi")
public class AbroadDualWidgetNamesTest {

    @Before
    public void freshDataManager() {
        // These statics outlive a test in the same JVM; nulling them keeps instances built for an
        // earlier test's application out of this one.
        ReflectionHelpers.setStaticField(WidgetDataManager.class, "sWidgetDataManager", null);
        ReflectionHelpers.setStaticField(WidgetDataServiceManager.class, "sInstance", null);
        CardProvidersTest.freshGlobalWorker();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bothCityNamesShowAt336dp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Process server = LocalWeatherServer.start();
        try {
            // the widget's process, the user's consent, Reykjavik (home) and Moscow (located) with the server's weather
            ShadowApplication.setProcessName(app.getPackageName() + ":ui");
            Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
            // Temperatures are stored in Fahrenheit, converted from the server's own values, in
            // line with the en-US qualifier on the class.
            HomeCityWeatherTest.storeCity(app, "1027", "Reykjavik",
                    ParseUtils.toFahrenheit(HomeCityWeatherTest.serverTemperature("1027")), 1, true);
            HomeCityWeatherTest.storeCity(app, new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY), "1016", "Moscow",
                    ParseUtils.toFahrenheit(HomeCityWeatherTest.serverTemperature("1016")), 1, false);
        } finally {
            // The server only serves while the cities are stored; waitFor blocks until its process
            // has exited, and the null check covers a start that returned null.
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
        // Binding to WeatherDataService now yields the binder of a service Robolectric set up, so
        // the widget's data connection reaches a live service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WeatherDataService.class),
                Robolectric.setupService(WeatherDataService.class).onBind(new Intent()));

        // the launcher places the widget in a 336 x 80 dp cell
        new AbroadWidgetWeatherProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[] {1});
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout cell = new FrameLayout(launcher);
        View widget = LayoutInflater.from(app).inflate(R.layout.widget_abroad_initial_layout, cell, false);
        // With the xxhdpi qualifier the density is 3.0, so the cell is 1008 by 240 px.
        float dp = app.getResources().getDisplayMetrics().density;
        cell.addView(widget, new FrameLayout.LayoutParams(Math.round(336 * dp), Math.round(80 * dp)));
        launcher.setContentView(cell);

        int[] halves = {R.id.include_dual_single_city1, R.id.include_dual_single_city2};
        String[] names = {"Moscow", "Reykjavik"}; // the located city first
        // Each round advances the main looper 100 ms and sleeps 50 ms so worker threads can post;
        // the loop gives up after 60 s of wall time.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!(shows(widget, halves[0], names[0]) && shows(widget, halves[1], names[1]))
                && System.currentTimeMillis() < deadline) {
            // the data manager's worker delivers both cities, each half binds and lays out its own
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The asserts run even after a timeout, and their messages then carry the name's text and
        // width.
        for (int i = 0; i < 2; i++) {
            View half = widget.findViewById(halves[i]);
            assertTrue(names[i] + " is not there", half != null);
            TextView name = half.findViewById(R.id.widget_city_name);
            assertTrue(names[i] + ": " + name.getText() + " " + name.getWidth() + " px", name.isShown()
                    && names[i].contentEquals(name.getText()) && name.getWidth() > 0);
            // whole, or cut with an ellipsis
            int room = name.getWidth() - name.getTotalPaddingLeft() - name.getTotalPaddingRight();
            // room is the width inside the padding; e.g. 300 px with 20 px padding on each side
            // leaves 260 px. A name wider than that passes only if the first line of the layout
            // reports ellipsized characters.
            assertTrue(names[i], name.getPaint().measureText(names[i]) <= room
                    || name.getLayout().getEllipsisCount(0) > 0);
        }
    }

    /** That half has the city's name, laid out wider than nothing. */
    private static boolean shows(View widget, int half, String city) {
        // Returns false while the half is not inflated, shows another name, or is not measured yet
        // (width 0).
        View view = widget.findViewById(half);
        TextView name = view == null ? null : view.findViewById(R.id.widget_city_name);
        return name != null && city.contentEquals(name.getText()) && name.getWidth() > 0;
    }
}
