/*
 * Reads a recorded Moji reply from the test classpath, then runs WVendorParser's private
 * parseCurrent, parseDaily and parseCity through reflection and checks the WeatherInfo fields they
 * fill.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.parser.moji.bean.MojiWeather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * The Moji (10003) aggregated reply is metric; WVendorParser's current and daily steps store it in the Fahrenheit
 * the app keeps (a missing day temperature as the stored marker) and the current pressure where readCurrentWeather
 * reads it; a city without supplemental admin areas still fills the city part.
 */
@RunWith(RobolectricTestRunner.class)
public class MojiParserTest {

    @Test
    public void metricReplyLandsInWeatherInfoInTheStoredUnits() throws Exception {
        MojiWeather weather = new Gson().fromJson(new InputStreamReader(
                getClass().getResourceAsStream("/vendor/moji_aggweather.json"), StandardCharsets.UTF_8),
                MojiWeather.class);
        WVendorParser parser = new WVendorParser(RuntimeEnvironment.getApplication());
        WeatherInfo info = new WeatherInfo();
        // The parameter types must match the private signature exactly, or getDeclaredMethod
        // throws NoSuchMethodException; the third argument is passed as null.
        Method current = WVendorParser.class.getDeclaredMethod("parseCurrent",
                MojiWeather.class, WeatherInfo.class, WeatherInfo.class);
        current.setAccessible(true);
        // parseCurrent and parseDaily both write into the same WeatherInfo, so the asserts below
        // read the current and daily results together.
        current.invoke(parser, weather, info, null);
        Method daily = WVendorParser.class.getDeclaredMethod("parseDaily", MojiWeather.class, WeatherInfo.class);
        daily.setAccessible(true);
        daily.invoke(parser, weather, info);

        // Metric values come back in Fahrenheit: 68 F is 20 C and 77 F is 25 C, by F = C * 9 / 5 +
        // 32.
        assertEquals(68.0f, info.mTemperature, 0.01f);
        assertEquals(77.0f, info.mRealfeel, 0.01f);
        assertEquals(1013.0f, info.mPressure, 0.01f);
        WeatherDayInfo first = info.mDayForecastInfos.get(1);
        // The first forecast day's high of 86 F is 30 C, and its low of 50 F is 10 C.
        assertEquals(86.0f, first.mDayTimeInfo.mHighTemperature, 0.01f);
        assertEquals(50.0f, first.mDayTimeInfo.mLowTemperature, 0.01f);
        assertEquals(30, FloatFormatter.toCelsiusRounded(first.mDayTimeInfo.mHighTemperature));
        // Day 2's high holds the stored marker for a missing temperature, so converting it gives
        // -212 instead of a real reading.
        assertEquals(-212, FloatFormatter.toCelsiusRounded(info.mDayForecastInfos.get(2).mDayTimeInfo.mHighTemperature));
    }

    @Test
    public void cityWithoutSupplementalAreasStillFillsTheCity() throws Exception {
        // The reply carries only the city block and has no admin-area fields, so parseCity has to
        // cope without them.
        MojiWeather weather = new Gson().fromJson("{\"code\":0,\"data\":{\"city\":{\"CityCode\":\"101010100\","
                + "\"EnglishName\":\"Beijing\",\"LocalizedName\":\"Beijing\",\"TimeZone\":\"Asia/Shanghai\"}}}",
                MojiWeather.class);
        WeatherInfo info = new WeatherInfo();
        Method city = WVendorParser.class.getDeclaredMethod("parseCity",
                MojiWeather.class, WeatherInfo.class, WeatherInfo.class, int.class);
        city.setAccessible(true);
        // It runs with no previous WeatherInfo and an int argument of 0.
        city.invoke(new WVendorParser(RuntimeEnvironment.getApplication()), weather, info, null, 0);

        assertEquals("Beijing", info.mCityName);
        assertEquals("101010100", info.mCityCode);
        // With no admin areas, the state name is the empty string, not null.
        assertEquals("", info.mStateName);
    }
}
