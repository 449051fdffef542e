package com.hihonor.android.totemweather.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.hihonor.android.totemweather.WeatherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * The system settings and the launcher change the weather settings by broadcast: the service process's device
 * state listener registers the interaction receiver, which stores what the broadcast carries.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionReceiverTest {
    private static final String PERMISSION = "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER";

    @Test
    public void broadcastsChangeTheTemperatureUnitAndOnlyTheAllowedSetting() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        WeatherSettings.setTempUnitAndNotify(0, app);
        DeviceStateServiceListener.getInstance(app).onStateChanged(true);

        // Robolectric hands a broadcast to a receiver registered with a permission when it is sent with that one
        send(app, new Intent("com.hihonor.android.action.TEMPERATURE_FORMAT_CHANGE").putExtra("state", "1"));
        waitFor(() -> WeatherSettings.getTempUnitFromSharedPrefs(app) == 1);

        // only the privacy-change dialog flag may be set this way
        send(app, new Intent("com.hihonor.android.action.UPDATE_SP_VALUE_CHANGE")
                .putExtra("key", "update_interval").putExtra("state", 5));
        send(app, new Intent("com.hihonor.android.action.UPDATE_SP_VALUE_CHANGE")
                .putExtra("key", "is_show_privacy_change_statement_dialog").putExtra("state", 0));
        waitFor(() -> WeatherSettings.getIntFromSharedPrefs(app, 1, "is_show_privacy_change_statement_dialog") == 0);
        Thread.sleep(200);
        assertFalse(WeatherSettings.hasPreferenceKey(app, "update_interval"));
    }

    private static void send(Application app, Intent intent) {
        app.sendBroadcast(intent, PERMISSION);
        ShadowLooper.idleMainLooper();
    }

    /** The receiver stores off the main thread (the app's cached executor). */
    private static void waitFor(BooleanSupplier stored) throws InterruptedException {
        for (int i = 0; i < 50 && !stored.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertEquals(true, stored.getAsBoolean());
    }
}
