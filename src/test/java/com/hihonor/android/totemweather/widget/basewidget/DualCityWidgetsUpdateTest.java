package com.hihonor.android.totemweather.widget.basewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.hihonor.android.totemweather.widget.abroadwidget.AbroadWidgetWeatherProvider;
import com.hihonor.android.totemweather.widget.aodwidget.AodWidgetWeatherProvider;
import com.hihonor.android.totemweather.widget.honorcard.HonorCardProvider;
import com.hihonor.android.totemweather.widget.honorwidget.HonorWidgetWeatherProvider;
import com.hihonor.android.totemweather.widget.mulanwidget.MulanWidgetWeatherProvider;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetUpdateTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The dual-city widgets' own update, one test per family: the launcher inflates the provider's
 * layout, the home view takes the stored city from WidgetDataManager, inflates its single-city
 * stub and binds the city name and temperature there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class)
public class DualCityWidgetsUpdateTest {

    private static void assertShowsStoredCity(BaseWidgetWeatherProvider provider) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SimpleWidgetUpdateTest.storeCityAndServeWeather(app);
        provider.onUpdate(app, AppWidgetManager.getInstance(app), new int[] {1});

        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout cell = new FrameLayout(launcher);
        View widget = LayoutInflater.from(app).inflate(provider.getLayoutId(), cell, false);
        assertTrue(widget instanceof DualCityWidgetHomeView);
        cell.addView(widget);
        launcher.setContentView(cell);

        long deadline = System.currentTimeMillis() + 10_000;
        while (widget.findViewById(R.id.widget_container) == null && System.currentTimeMillis() < deadline) {
            // The home view inflates its city stub once the data manager's worker delivers the data.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View single = widget.findViewById(R.id.widget_container);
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
