package com.hihonor.android.totemweather.widget.simplewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.aidl.WeatherDataService;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.widget.RemoteViewsEx;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * The simple widget's own update: the launcher's remote-views extension inflates the provider's
 * layout (its root is the app's SimpleUIWidgetHomeView) with the app's context in the app's ui
 * process; once attached, the view registers with WidgetDataManager, which binds the weather data
 * service, reads the stored cities and weather through it and hands them to the view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class)
public class SimpleWidgetUpdateTest {

    /**
     * Robolectric's own WallpaperManager shadow names a class of a later SDK than the one the
     * tests run on, so it cannot load; this one answers as a device with no wallpaper colours.
     */
    @Implements(WallpaperManager.class)
    public static class PlainWallpaperManager {
        @Implementation
        protected WallpaperColors getWallpaperColors(int which) {
            return null;
        }
    }

    /**
     * What every widget's update rests on: the ui process, the user's consent, Beijing stored as
     * home city with 23 degrees, and the weather data service answering binds.
     */
    public static void storeCityAndServeWeather(Application app) {
        ShadowApplication.setProcessName(app.getPackageName() + ":ui");
        // The user has agreed to the privacy statement (what its Agree button stores).
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);

        WeatherInfo weather = new WeatherInfo();
        weather.mCityCode = "101010100";
        weather.mStatus = WeatherInfo.STATUS_DATA_OK;
        weather.mTemperature = 23.0f;
        weather.mObservationTime = System.currentTimeMillis();
        weather.mUpdateTime = System.currentTimeMillis();
        WeatherDayInfo today = new WeatherDayInfo();
        today.mObsDate = System.currentTimeMillis();
        weather.mDayForecastInfos = new SparseArray<>();
        weather.mDayForecastInfos.put(today.mDayIndex, today);
        long weatherId = WeatherDataManager.getInstance(app).addWeatherInfo(weather);
        assertTrue(weatherId > 0);
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode("101010100");
        city.mCityName = "Beijing";
        city.mWeatherId = weatherId;
        city.setAsHomeCity(true);
        assertTrue(CityManager.getInstance().addCityInfo(app, city) > 0);

        // The system answers the bind of the data service with the binder the service returns.
        IBinder binder = Robolectric.setupService(WeatherDataService.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WeatherDataService.class),
                binder);
    }

    /** The data manager is a process singleton: a fresh one, else it shows the cities an earlier test stored. */
    @Before
    public void freshDataManager() {
        ReflectionHelpers.setStaticField(WidgetDataManager.class, "sWidgetDataManager", null);
    }

    @Test
    public void inflatedWidgetShowsTheStoredCityAndItsTemperature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        storeCityAndServeWeather(app);

        // Plain Android's widget host is not the extension: the provider neither records the
        // version nor pushes its layout there.
        assertFalse(RemoteViewsEx.isSupportRemoteViews(app.getPackageName()));
        new SimpleWidgetWeatherProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[] {1});
        assertEquals(0L, Settings.System.getLong(app.getContentResolver(), "version_code_key", 0L));

        // A plain activity window stands in for the launcher cell that hosts the inflated view.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout cell = new FrameLayout(launcher);
        View widget = LayoutInflater.from(app).inflate(new SimpleWidgetWeatherProvider().getLayoutId(), cell, false);
        assertTrue(widget instanceof SimpleUIWidgetHomeView);
        cell.addView(widget);
        launcher.setContentView(cell);

        TextView cityName = widget.findViewById(R.id.widget_city_name);
        TextView temperature = widget.findViewById(R.id.widget_current_temperature);
        waitForCity(cityName);
        assertEquals("Beijing", cityName.getText().toString());
        assertEquals("23", temperature.getText().toString());
        assertEquals(View.VISIBLE, temperature.getVisibility());
    }

    /** Lets the data manager's worker deliver the stored city to the view (up to 60 s). */
    public static void waitForCity(TextView cityName) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!"Beijing".contentEquals(cityName.getText()) && System.currentTimeMillis() < deadline) {
            // The data manager's worker queues its refresh 100 ms ahead on the shared clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
