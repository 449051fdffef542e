/*
 * Checks that a weather alert served by the local weather server passes through the app's own
 * refresh and ends up in the stored weather for a city. One server process, started once for the
 * class, serves both the app's vendor-list request and the test's direct weather queries. The test
 * reads the first vendor, then asks it for city codes in turn until a reply carries alerts. It
 * stores that city, sends the widget refresh broadcast, and waits until the city's stored weather
 * has alarms. It then compares the alert texts the server sent with the ones the app stored.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.hihonor.android.totemweather.entity.ApiInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.receiver.BackgroundRefreshTest;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A weather warning from the vendor through the app's own fetch: the alarm rules the app loads at start keep the
 * server's alerts, and they are stored with the city's weather.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherAlertFetchTest {

    /**
     * Shared by every test in the class: set in weatherServer, stopped in stopWeatherServer, and
     * left null if start threw.
     */
    private static Process server;

    @BeforeClass
    public static void weatherServer() throws Exception {
        server = LocalWeatherServer.start();
    }

    @AfterClass
    public static void stopWeatherServer() throws InterruptedException {
        // The null check covers a start that failed; waitFor blocks until the process has exited,
        // so no server outlives the class.
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void aServerAlertIsKeptAndStoredWithTheCitysWeather() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackgroundRefreshTest.freshListeners(app);
        WeatherSettings.savePrivacyStatus(2, app);
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        LocalWeatherServer.goOnline(app);
        // The app must be online before it requests the API list, and readVendorList reads what
        // that request stored; get(0) throws if no vendor came back.
        ApiInfoCache.requestApiFromCloud(app);
        ApiInfo vendor = ApiInfoCache.readVendorList(app).get(0);
        // the stand-in's alerts follow each city's synthetic day: the first city with one today
        String code = null;
        JSONArray alerts = null;
        // Stops at the first code whose reply has a non-empty alert array, or after 1036; alerts
        // keeps the array from the matching reply. For example, if 1001 and 1002 have no alerts
        // and 1003 has two, the loop ends with code "1003" and two alerts.
        for (int c = 1001; c <= 1036 && code == null; c++) {
            alerts = vendorReply(vendor, String.valueOf(c)).getJSONObject("data").getJSONArray("alert");
            code = alerts.length() > 0 ? String.valueOf(c) : null;
        }
        assertNotNull("no city of the stand-in has an alert today", code);
        HomeCityWeatherTest.storeCity(app, code, "City " + code, 68.0f, 1, true);
        // The city just stored is expected to be the first monitored city.
        CityInfo city = WeatherDataManager.getInstance(app).queryMonitorCityInfoList().get(0);

        // what the widgets' refresh timer sends
        app.sendBroadcast(new Intent("com.hihonor.android.totemweather.action.WIDGET_AUTO_REFRESH")
                .putExtra("state", 1), "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER");
        WeatherDataManager store = WeatherDataManager.getInstance(app);
        // Polls the store until the refresh has written at least one alarm for the city; the
        // weather is queried again on each poll.
        HomeCityWeatherTest.waitFor(() -> store.queryWeatherInfo(city).mWeatherAlarms != null
                && !store.queryWeatherInfo(city).mWeatherAlarms.isEmpty());

        // Comparing sets ignores order and repeated texts, but the test fails if the app drops any
        // alert or adds one the server did not send.
        Set<String> sent = new HashSet<>();
        for (int i = 0; i < alerts.length(); i++) {
            sent.add(alerts.getJSONObject(i).getString("content"));
        }
        Set<String> kept = new HashSet<>();
        for (WeatherAlarm alarm : store.queryWeatherInfo(city).mWeatherAlarms) {
            kept.add(alarm.mAlarmContent);
        }
        assertEquals(sent, kept);
    }

    /**
     * Queries the vendor's getweather endpoint directly with empty coordinates, so the city code
     * alone selects the reply. The body is gzip-compressed, so it is unzipped, decoded as UTF-8
     * and parsed; try-with-resources closes the stream.
     */
    private static JSONObject vendorReply(ApiInfo vendor, String code) throws Exception {
        URL url = new URL(vendor.getmServiceUrl() + "/any/getweather?apikey=k&lon=&lat=&language=en&citycode=" + code);
        try (InputStream in = new GZIPInputStream(url.openConnection().getInputStream())) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
