/*
 * Loads a bundled AccuWeather reply from the test classpath, passes its "current" object to
 * applyLifeIndex and its "daily" object to applyWarning on one WeatherInfo, then checks the fields
 * both calls wrote.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;

import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * AccuWeather (10001/20001) current conditions and daily forecast replies land in WeatherInfo in the app's
 * Fahrenheit, with humidity, wind and pressure where the pages read them.
 */
@RunWith(RobolectricTestRunner.class)
public class AccuParserTest {

    @Test
    public void currentAndDailyRepliesLandInWeatherInfo() throws Exception {
        String text;
        // The \\A delimiter matches only at the start of input, so next() returns the whole
        // resource as one string.
        try (Scanner scanner = new Scanner(getClass().getResourceAsStream("/vendor/accu_current_daily.json"),
                StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            text = scanner.next();
        }
        JSONObject reply = new JSONObject(text);
        AccuWeatherParser parser = new AccuWeatherParser(RuntimeEnvironment.getApplication());
        WeatherInfo info = new WeatherInfo();
        parser.applyLifeIndex(reply.getJSONObject("current"), info, null);
        parser.applyWarning(reply.getJSONObject("daily"), info);

        // Temperatures are in Fahrenheit: 68 and 77 are 20 °C and 25 °C by °C × 9/5 + 32.
        assertEquals(68.0f, info.mTemperature, 0.01f);
        assertEquals(77.0f, info.mRealfeel, 0.01f);
        assertEquals("65%", info.mHumidity);
        assertEquals(10, info.mWindSpeedValue);
        assertEquals(1013.0f, info.mPressure, 0.01f);
        assertEquals(3, info.mUVIndex);
        // Index 1 is the second entry of the day list; 86 and 50 are 30 °C and 10 °C.
        WeatherDayInfo day = info.mDayForecastInfos.get(1);
        assertEquals(86.0f, day.mDayTimeInfo.mHighTemperature, 0.01f);
        assertEquals(50.0f, day.mNightTimeInfo.mLowTemperature, 0.01f);
    }
}
