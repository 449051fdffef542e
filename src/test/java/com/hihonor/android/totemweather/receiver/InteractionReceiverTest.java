/*
 * Each test sends a broadcast and checks what the receiver leaves behind: the stored temperature
 * unit, one shared preference written and one refused, and a warning and a radar notification
 * shown once per epoch. The receiver works off the main thread, so results are polled with
 * waitFor; where nothing should appear, a short fixed sleep stands in.
 */
package com.hihonor.android.totemweather.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.EventTracker;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.entity.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * The system settings and the launcher change the weather settings and ask for notifications by broadcast: the
 * app's device state listener registers the interaction receiver as the app starts (here the application runs as
 * the service process), and the receiver acts on what the broadcast carries.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionReceiverTest {
    private static final String PERMISSION = "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER";

    @Test
    public void broadcastsChangeTheTemperatureUnitAndOnlyTheAllowedSetting() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Starts from unit 0, so the broadcast's state "1" is a change the poll can see.
        WeatherSettings.setTempUnitAndNotify(0, app);

        // Robolectric hands a broadcast to a receiver registered with a permission when it is sent with that one
        send(app, new Intent("com.hihonor.android.action.TEMPERATURE_FORMAT_CHANGE").putExtra("state", "1"));
        waitFor(() -> WeatherSettings.getTempUnitFromSharedPrefs(app) == 1);

        // only the privacy-change dialog flag may be set this way
        send(app, new Intent("com.hihonor.android.action.UPDATE_SP_VALUE_CHANGE")
                .putExtra("key", "update_interval").putExtra("state", 5));
        send(app, new Intent("com.hihonor.android.action.UPDATE_SP_VALUE_CHANGE")
                .putExtra("key", "is_show_privacy_change_statement_dialog").putExtra("state", 0));
        // The allowed key is set to 0, and the poll passes only once it reads 0 back.
        waitFor(() -> WeatherSettings.getIntFromSharedPrefs(app, 1, "is_show_privacy_change_statement_dialog") == 0);
        // The executor may handle the two broadcasts on separate threads, so this short wait gives
        // the earlier update_interval one time to finish before checking that it stored no key.
        Thread.sleep(200);
        assertFalse(WeatherSettings.hasPreferenceKey(app, "update_interval"));
    }

    @Test
    public void aWarningBroadcastNotifiesTheLocationCitysWarningOncePerEpoch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        WeatherSettings.savePrivacyStatus(2, app);
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        city.setCityCode("101280601");
        city.mCityNativeName = "Shenzhen";
        assertTrue(CityDataFacade.getInstance(app).addCityInfo(city) > 0);
        // The warning is expected under an id made from this epoch: 1700000000000 ms is 1700000000
        // s, and 1700000000 % 100000000 is 0, so the lookup uses id 0.
        EventTracker.INSTANCE.put(1700000000000L, "warning_weather_epoch_time");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Intent warning = new Intent("com.hihonor.android.totemweather.action.WEATHER_WARNING_ON")
                .putExtra("warning_weather_title", "Rainstorm warning")
                .putExtra("warning_weather_content", "Heavy rain tonight");

        send(app, warning);
        waitFor(() -> shadowOf(notifications).size() == 1);
        Notification shown = shadowOf(notifications).getNotification(1700000000 % 100000000);
        assertEquals("Rainstorm warning", shown.extras.getString(Notification.EXTRA_TITLE));

        // the same warning epoch is not notified again
        notifications.cancelAll();
        // The shown notification was cancelled, so a count of 0 after the resend means the
        // receiver skipped an epoch it had already notified.
        send(app, warning);
        Thread.sleep(300);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aRadarBroadcastNotifiesTheLocationCitysShortTermWeatherOncePerEpoch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        WeatherSettings.savePrivacyStatus(2, app);
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        city.setCityCode("101280601");
        city.mCityNativeName = "Shenzhen";
        long cityId = CityDataFacade.getInstance(app).addCityInfo(city);
        // The radar epoch is stored under its own key and time, so its once-only check does not
        // depend on the warning's.
        EventTracker.INSTANCE.put(1700000600000L, "short_term_epoch_time");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Intent radar = new Intent("com.hihonor.android.totemweather.action.WIDGET_RADAR_ON")
                .putExtra("short_term_title", "Rain soon")
                .putExtra("short_term_content", "Rain starts in 20 minutes");

        send(app, radar);
        // The short-term notification is looked up under the fixed id 1, unlike the warning, whose
        // id comes from its epoch.
        waitFor(() -> shadowOf(notifications).getNotification(1) != null);
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("short_term_weather", shown.getChannelId());
        assertEquals("Rain soon", shown.extras.getString(Notification.EXTRA_TITLE));
        // The text is the location city's native name, a colon, then the broadcast's content.
        assertEquals("Shenzhen: Rain starts in 20 minutes", shown.extras.getCharSequence(Notification.EXTRA_TEXT)
                .toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(WeatherHome.class.getName(), tap.getComponent().getClassName());
        // The tap opens the home page on the city id that addCityInfo returned; the fallback 0
        // makes a missing extra fail.
        assertEquals(cityId, tap.getLongExtra("goto_cityId", 0));

        // the same radar epoch is not notified again
        notifications.cancelAll();
        send(app, radar);
        Thread.sleep(300);
        assertEquals(0, shadowOf(notifications).size());
    }

    private static void send(Application app, Intent intent) {
        app.sendBroadcast(intent, PERMISSION);
        ShadowLooper.idleMainLooper();
    }

    /** The receiver stores off the main thread (the app's cached executor). */
    private static void waitFor(BooleanSupplier stored) throws InterruptedException {
        // Polls every 50 ms for up to 300 rounds, about 15 seconds, then asserts once more, so a
        // timeout fails on the last reading.
        for (int i = 0; i < 300 && !stored.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertEquals(true, stored.getAsBoolean());
    }
}
