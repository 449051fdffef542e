package com.hihonor.android.totemweather.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;

import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.HomeCityWeatherTest;
import com.hihonor.android.totemweather.LocalWeatherServer;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.location.HwLocationManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * Background jobs without a page open: the device state listener (registered as the app starts in its service
 * process) refreshes the home city's weather from the weather server when the widgets' refresh timer asks or its
 * alarm comes at the chosen update interval, and keeps its daily 21:00 alarm armed without auto update; the passive location listener moves the located
 * city when another app's fix lands elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundRefreshTest {
    private static final String PERMISSION = "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER";

    private static final TimeZone HOST_ZONE = TimeZone.getDefault();

    private static Process server;

    @BeforeClass
    public static void weatherServer() throws Exception {
        server = LocalWeatherServer.start();
    }

    @AfterClass
    public static void stopWeatherServer() throws InterruptedException {
        if (server != null) {
            // gone before the next class looks for a running server
            server.destroy();
            server.waitFor();
        }
    }

    /**
     * The listener and the location manager are process singletons that keep the first test's application: stop the
     * stale listener and start fresh ones on this test's application, as the app's start does.
     */
    @Before
    public void freshSingletons() {
        freshListeners(RuntimeEnvironment.getApplication());
    }

    /** The stale listener stopped, and fresh ones started on this test's application (see freshSingletons). */
    public static void freshListeners(Application app) {
        DeviceStateListener.getInstance(app).onStateChanged(false);
        ReflectionHelpers.setStaticField(DeviceStateServiceListener.class, "instance", null);
        ReflectionHelpers.setStaticField(HwLocationManager.class, "sInstance", null);
        DeviceStateListener.getInstance(app).onStateChanged(true);
    }

    @After
    public void deviceZoneBack() {
        TimeZone.setDefault(HOST_ZONE);
    }

    @Test
    public void theWidgetsAutoRefreshFetchesTheHomeCitysWeatherFromTheServer() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        TimeZone.setDefault(zoneAt(12));
        WeatherSettings.savePrivacyStatus(2, app);
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode("1004");
        city.mCityNativeName = "Shenzhen";
        city.setAsHomeCity(true);
        assertTrue(CityDataFacade.getInstance(app).addCityInfo(city) > 0);
        LocalWeatherServer.goOnline(app);

        // what the widgets' refresh timer (WidgetMessageHandler) sends
        app.sendBroadcast(new Intent("com.hihonor.android.totemweather.action.WIDGET_AUTO_REFRESH")
                .putExtra("state", 1), PERMISSION);
        ShadowLooper.idleMainLooper();
        WeatherDataManager store = WeatherDataManager.getInstance(app);
        waitFor(() -> store.queryWeatherInfo(city).isWeatherDataOK());
        assertEquals("1004", store.queryWeatherInfo(city).mCityCode);
    }

    @Test
    public void anIntervalPickedMakesTheAlarmRefreshTheWeatherAndComeBackAfterIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TimeZone.setDefault(zoneAt(12));
        WeatherSettings.savePrivacyStatus(2, app);
        CityDataFacade.getInstance(app).deleteAllCityInfo();
        // Shenzhen's weather, stored three hours ago with a temperature the server never gives
        HomeCityWeatherTest.storeCity(app, "1004", "Shenzhen", 99.0f, 1, true);
        WeatherDataManager store = WeatherDataManager.getInstance(app);
        CityInfo city = store.queryCityInfoList(CityInfo.CITY_TYPE_MONITOR_CITY).get(0);
        WeatherInfo stale = store.queryWeatherInfo(city);
        stale.mUpdateTime -= 3 * 3600_000L;
        store.updateWeatherInfo(stale, city.mWeatherId);
        LocalWeatherServer.goOnline(app);
        // what the home menu's "Update interval" pick of every 2 hours sends (WeatherDialogClickListener)
        app.sendBroadcast(new Intent("com.hihonor.android.action.UPDATE_INTERVAL_CHANGE").putExtra("state", 2),
                PERMISSION);
        ShadowLooper.idleMainLooper();
        // the service process stores the pick on a worker (InteractionReceiver): the alarm comes after it, as hours later
        waitFor(() -> WeatherSettings.getUpdateIntervalTime(app) == 2);

        // the alarm the listener armed as it started goes to the package, where the receiver it registered hears it
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        PendingIntent armed = shadowOf(alarms).getNextScheduledAlarm().operation;
        Intent fired = shadowOf(armed).getSavedIntent();
        assertNull(fired.getComponent());
        assertEquals(app.getPackageName(), fired.getPackage());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(receiver -> receiver.broadcastReceiver
                instanceof DeviceStateServiceListener$DeviceBroadcastReceiver
                && receiver.intentFilter.match(app.getContentResolver(), fired, false, "test") >= 0));
        armed.send();
        ShadowLooper.idleMainLooper();
        // the listener arms the next alarm after it has handed the refresh to a worker: the refresh may land first
        waitFor(() -> store.queryWeatherInfo(city).mTemperature != 99.0f && store.queryWeatherInfo(city).isWeatherDataOK()
                && shadowOf(alarms).peekNextScheduledAlarm() != null);
        long next = shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs();
        assertEquals(System.currentTimeMillis() + 2 * 3600_000L, next, 60_000L);
    }

    @Test
    public void aTimeChangeWithoutAutoUpdateArmsTheDailyAlarmForNinePm() {
        Application app = RuntimeEnvironment.getApplication();
        WeatherSettings.savePrivacyStatus(2, app);
        // the menu's "no update" pick (with the no-update item, ro.feature.weather.add_no_update_item; without it the
        // listener's start turns auto update back on)
        ShadowSystemProperties.override("ro.feature.weather.add_no_update_item", "true");
        WeatherSettings.setAutoUpdate(app, false);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        alarms.cancelAll();
        // the framework's clock (android.text.format.Time) starts at 1970 under Robolectric; a device's is today's
        long now = System.currentTimeMillis();
        SystemClock.setCurrentTimeMillis(now);

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED), PERMISSION);
        ShadowLooper.idleMainLooper();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.hihonor.android.action.ALARM_TASK_WEATHER", fired.getAction());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + 24 * 3600_000L);
    }

    @Test
    public void aPassiveFixElsewhereMovesTheLocatedCity() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        TimeZone.setDefault(zoneAt(12));
        WeatherSettings.savePrivacyStatus(2, app);
        storeLocatedShenzhen(app);
        HwLocationManager locations = HwLocationManager.getInstance();
        locations.startLocationListener();
        Thread.sleep(300);

        // another app's GPS fix in Guangzhou reaches the passive listener while a widget shows the weather
        Location fix = fixAt(LocationManager.PASSIVE_PROVIDER, 23.129, 113.264);
        shadowOf(locations.getLocationManager()).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        // the refresh locates afresh by GPS: the fix arrives there too
        Thread.sleep(1000);
        Location gps = new Location(fix);
        gps.setProvider(LocationManager.GPS_PROVIDER);
        shadowOf(locations.getLocationManager()).simulateLocation(gps);
        ShadowLooper.idleMainLooper();
        waitForGuangzhou(app);
    }

    @Test
    public void aTimeZoneChangeRelocatesTheLocatedCity() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        TimeZone.setDefault(zoneAt(12));
        WeatherSettings.savePrivacyStatus(2, app);
        storeLocatedShenzhen(app);
        Settings.System.putInt(app.getContentResolver(), "auto_time_zone", 1);
        // the user flies two hours east: the device zone changes, the located city keeps the zone it was stored with
        TimeZone.setDefault(zoneAt(14));
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED), PERMISSION);
        ShadowLooper.idleMainLooper();
        Thread.sleep(1000);
        // the refresh locates afresh by GPS
        Location gps = fixAt(LocationManager.GPS_PROVIDER, 23.129, 113.264);
        shadowOf(HwLocationManager.getInstance().getLocationManager()).simulateLocation(gps);
        ShadowLooper.idleMainLooper();
        waitForGuangzhou(app);
    }

    /** A zone where it is that hour now (the rush hours are 7-9 and 17-19, DateUtils2.isRushHour). */
    public static TimeZone zoneAt(int hour) {
        int offset = (hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12;
        return TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", offset));
    }

    /** Location allowed, online, and Shenzhen (code 1004) stored as the located city in the device's zone. */
    private static void storeLocatedShenzhen(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        CityInfo located = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        located.setCityCode("1004");
        located.mCityNativeName = "Shenzhen";
        located.mTimeZone = TimeZone.getDefault().getID();
        // a located city left in the store by earlier work in this process goes first
        CityDataFacade.getInstance(app).deleteAllCityInfo();
        assertTrue(CityDataFacade.getInstance(app).addCityInfo(located) > 0);
        LocalWeatherServer.goOnline(app);
    }

    /** A fresh fix from that provider, marked as a GPS one ("method" 1) as the platform's fixes are. */
    public static Location fixAt(String provider, double latitude, double longitude) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("method", 1);
        fix.setExtras(extras);
        return fix;
    }

    /** The located city becomes Guangzhou (1003) with its weather from the server. */
    private static void waitForGuangzhou(Application app) throws InterruptedException {
        waitFor(() -> {
            CityInfo located = CityManager.queryDefaultCityInfo(app);
            return "1003".equals(located.getCityCode())
                    && WeatherDataManager.getInstance(app).queryWeatherInfo(located).isWeatherDataOK();
        });
    }

    /** The refresh runs on the app's request threads. */
    private static void waitFor(BooleanSupplier stored) throws InterruptedException {
        for (int i = 0; i < 600 && !stored.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(true, stored.getAsBoolean());
    }
}
