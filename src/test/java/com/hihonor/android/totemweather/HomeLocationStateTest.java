package com.hihonor.android.totemweather;

import static com.hihonor.android.totemweather.HomeCityWeatherTest.storeCity;
import static com.hihonor.android.totemweather.HomeCityWeatherTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.location.HwLocationManager;
import com.hihonor.android.totemweather.widget.view.indicate.HomeIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The home page when the phone's location is switched off while it shows a located city, or when its locate
 * runs out of time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeLocationStateTest {

    @Before
    public void freshObserver() {
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
        // the process's city store keeps an earlier test's cities
        CityDataFacade.getInstance(RuntimeEnvironment.getApplication()).deleteAllCityInfo();
    }

    @Test
    public void aLocatedCitysPageOffersItAsHomeCityAndAddMakesItTheHome() throws Exception {
        // no home city yet: the page of the located city asks to make it the home city (online: offline, the
        // view model's network error can replace the stored weather's state before the page observes it)
        LocalWeatherServer.goOnline(RuntimeEnvironment.getApplication());
        WeatherHome home = openWithLocatedCity(false);
        View row = WeatherHome.getSelectFragment(home).getView().findViewById(R.id.layout_current_weather)
                .findViewById(R.id.layout_add_home);
        TextView hint = row.findViewById(R.id.add_home_city_hint);
        String question = home.getString(R.string.add_location_as_home_city, "Shenzhen");
        waitFor(() -> question.contentEquals(hint.getText()) && row.getVisibility() == View.VISIBLE);
        assertEquals(question, hint.getText().toString());
        assertFalse(home.isFinishing());
        // the question stands above its two buttons
        assertTrue(hint.getBottom() <= row.findViewById(R.id.add_home_add_btn).getTop()
                && hint.getBottom() <= row.findViewById(R.id.add_home_cancel_btn).getTop());

        assertTrue(row.findViewById(R.id.add_home_add_btn).performClick());
        CityInfo homeCity = WeatherDataManager.getInstance(home).queryHomeCityInfo();
        assertEquals("101280601", homeCity.getCityCode());
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void switchingLocationOffMarksTheLocatedCitysDotAsFailed() throws Exception {
        WeatherHome home = openWithLocatedCity(true);
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        HomeIndicator indicator = home.findViewById(R.id.spot_bar);
        assertEquals(R.drawable.ic_location_indicate, iconOf(indicator));

        // the user switches location off
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        waitFor(() -> iconOf(indicator) == R.drawable.ic_widget_gps_location_fail);
        assertEquals(R.drawable.ic_widget_gps_location_fail, iconOf(indicator));
    }

    @Test
    public void aLocateThatTimesOutLeavesTheAppRunning() throws Exception {
        // the location manager and the request pool keep an earlier test's application
        ReflectionHelpers.setStaticField(HwLocationManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WeatherRequestCachePool.class, "instance", null);
        // location on and allowed, but no fix ever comes: the located page's locate asks and waits
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        LocalWeatherServer.goOnline(RuntimeEnvironment.getApplication());
        WeatherHome home = openWithLocatedCity(true);
        waitFor(() -> locating(locations));
        assertTrue(locating(locations));

        // its time limits pass (the providers' ten seconds, then those of the low-power network attempt)
        for (int i = 0; i < 10 && locating(locations) && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            Thread.sleep(1000);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // the locate gave up, and the app runs on
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(locating(locations));
        assertFalse(home.isFinishing());
    }

    /** Whether the app waits for a fix from the GPS or network provider. */
    private static boolean locating(LocationManager locations) {
        return !shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()
                || !shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty();
    }

    /** A home with a located city (location on and allowed) and, if so asked, a home city the user added. */
    private static WeatherHome openWithLocatedCity(boolean homeCityAdded) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        CityInfo located = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        located.setCityCode("101280601");
        located.mCityName = "Shenzhen";
        assertTrue(CityManager.getInstance().addCityInfo(app, located) > 0);
        if (homeCityAdded) {
            storeCity(app, "101010100", "Beijing", 23.0f, 18, true);
        }

        WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        TextView title = home.findViewById(R.id.tv_title_view);
        waitFor(() -> title.getText().length() > 0 && WeatherHome.getSelectFragment(home) != null);
        return home;
    }

    /** The resource of the icon the indicator gives the location city's dot. */
    static int iconOf(HomeIndicator indicator) {
        Drawable icon = ReflectionHelpers.getField(indicator, "locationIcon");
        return shadowOf(icon).getCreatedFromResId();
    }
}
