package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher asks the weather provider for its icon (call "IS_FROM_LAUNCHER"); the app answers with the
 * launcher_weather_icon_change broadcast whose text is the shown city's temperature in the user's unit.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherWeatherIconTest {

    @Before
    public void storeCity() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        CityDataFacade.getInstance(app).deleteAllCityInfo();
        // stored, as every vendor parser stores it, in Fahrenheit: 68 F is 20 C
        HomeCityWeatherTest.storeCity(app, "101010100", "Beijing", 68.0f, 1, true);
    }

    @After
    public void resetUnit() {
        WeatherSettings.setTempUnit(-1);
    }

    private static String iconText(Application app) {
        shadowOf(app).clearBroadcastIntents();
        app.getContentResolver().call(Uri.parse("content://com.hihonor.android.weather"), "IS_FROM_LAUNCHER", null, null);
        Intent sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.hihonor.android.action.launcher_weather_icon_change".equals(i.getAction()))
                .findFirst().orElseThrow(AssertionError::new);
        Bundle icon = sent.getBundleExtra("weather");
        return icon.getString("icon_text_0");
    }

    @Test
    public void iconTextIsTheStoredTemperatureInTheChosenUnit() {
        Application app = RuntimeEnvironment.getApplication();
        WeatherSettings.setTempUnit(0);
        assertEquals(LocaleUtils.formatTemperature("20"), iconText(app));
        WeatherSettings.setTempUnit(1);
        assertEquals(LocaleUtils.formatTemperature("68"), iconText(app));
    }
}
