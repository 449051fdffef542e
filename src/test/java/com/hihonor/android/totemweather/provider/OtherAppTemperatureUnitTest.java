package com.hihonor.android.totemweather.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.hihonor.android.totemweather.HomeCityWeatherTest;
import com.hihonor.android.totemweather.entity.SettingInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another app writes the temperature unit through the weather provider's settings (settingsInfo) and asks for the
 * home city's weather (call "query_home_city_weather"): the answer names a unit, also for a unit the app offers no
 * choice for.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherAppTemperatureUnitTest {

    @Test
    public void theHomeCityWeatherAfterTheUnitWasWrittenAsTwoNamesAUnit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        HomeCityWeatherTest.storeCity(app, "101010100", "Beijing", 68.0f, 1, true);
        ContentValues settings = new ContentValues();
        settings.put("update_interval", 1);
        settings.put("auto_update", 1);
        settings.put("temp_unit", 2);
        app.getContentResolver().insert(SettingInfo.CONTENT_URI, settings);

        Bundle answer = app.getContentResolver().call(Uri.parse("content://com.hihonor.android.weather"),
                "query_home_city_weather", null, null);
        JSONObject weather = new JSONObject(answer.getString("key_home_city_weather"));
        assertEquals(2, weather.getInt("temp_flag"));
        assertEquals("°", weather.getString("temp_unit"));
    }
}
