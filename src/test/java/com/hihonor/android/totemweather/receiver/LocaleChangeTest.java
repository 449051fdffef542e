package com.hihonor.android.totemweather.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.hihonor.android.totemweather.WeatherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * The device's language changes: the configuration-change broadcast reaches the app's device state listener,
 * which sets the temperature unit the new locale gives (the unit follows the locale until the user picks one)
 * and tells the widgets and pages of the new unit.
 */
@RunWith(RobolectricTestRunner.class)
public class LocaleChangeTest {
    private static final String PERMISSION = "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER";

    @Test
    public void aLanguageChangeToChinaSwitchesTheAutomaticUnitToCelsius() {
        Application app = RuntimeEnvironment.getApplication();
        WeatherSettings.savePrivacyStatus(2, app);
        BackgroundRefreshTest.freshListeners(app);
        WeatherSettings.setTempUnitAndNotify(WeatherSettings.getTempUnitFromSharedPrefs(app), app);
        assertEquals(1, WeatherSettings.getTempUnit(app)); // en-US: Fahrenheit
        shadowOf(app).clearBroadcastIntents();

        Locale locale = Locale.getDefault();
        try {
            RuntimeEnvironment.setQualifiers("zh-rCN");
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED), PERMISSION);
            ShadowLooper.idleMainLooper();

            assertEquals(0, WeatherSettings.getTempUnit(app));
            assertEquals("0", WeatherSettings.getStringFromSharedPrefs(app, "temperature_unit", ""));
            List<String> sent = shadowOf(app).getBroadcastIntents().stream()
                    .filter(i -> "com.hihonor.android.action.TEMPERATURE_FORMAT_CHANGE".equals(i.getAction()))
                    .map(i -> i.getStringExtra("state")).collect(Collectors.toList());
            assertEquals(List.of("0"), sent);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
