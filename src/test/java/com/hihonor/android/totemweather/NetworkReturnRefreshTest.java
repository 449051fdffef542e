/*
 * Checks that the home page asks the weather server for its city again when the network comes
 * back. A local weather server process is started, and Beijing is stored with 99 degrees, a
 * temperature the server never gives. The home page is then opened. Every registered network
 * callback is told a network is available, and the test waits until the stored temperature is no
 * longer 99. The server process is destroyed and awaited in the finally block, so it never
 * outlives the test.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The network comes back while the home page is open: the page asks the weather server for its city again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkReturnRefreshTest {

    @Test
    public void theOpenHomePageRefreshesItsCityWhenTheNetworkReturns() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Clears WeatherDataObserver's static instance, so this test does not reuse one left
            // by an earlier test in the same JVM.
            ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
            Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
            WeatherSettings.setFirstTime(app, false);
            // the server's Beijing, stored with weather the server never gives
            HomeCityWeatherTest.storeCity(app, "1001", "Beijing", 99.0f, 18, true);
            LocalWeatherServer.goOnline(app);
            ApiInfoCache.requestApiFromCloud(app);
            // what the application's start does once the user has agreed to network use
            NetworkHelper.init(app);
            WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();
            TextView title = home.findViewById(R.id.tv_title_view);
            HomeCityWeatherTest.waitFor(() -> "Beijing".contentEquals(title.getText()));
            CityInfo city = WeatherHome.getSelectFragment(home).getCityInfo();
            // Still 99 once the page shows Beijing: opening the page has not replaced the stored
            // weather, so a later change can only come from the network event.
            assertEquals(99.0f, storedTemperature(app, city), 0.0f);

            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
            // Robolectric's shadow lists the callbacks the app registered; each is called as if
            // the active network had just returned.
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onAvailable(connectivity.getActiveNetwork());
            }
            // Runs the main-looper work the callbacks posted before polling for the new
            // temperature.
            ShadowLooper.idleMainLooper();
            HomeCityWeatherTest.waitFor(() -> storedTemperature(app, city) != 99.0f);
            assertFalse(storedTemperature(app, city) == 99.0f);
        } finally {
            if (server != null) {
                // gone before the next class looks for a running server
                server.destroy();
                server.waitFor();
            }
        }
    }

    /**
     * Returns 99 when no weather is stored, so a missing row also counts as not yet refreshed.
     */
    private static float storedTemperature(Application app, CityInfo city) {
        WeatherInfo weather = WeatherDataManager.getInstance(app).queryWeatherInfo(city);
        return weather == null ? 99.0f : weather.mTemperature;
    }
}
