/*
 * Builds a two-hour metric reply by hand, runs applyHourly on it, and checks that the filled hour
 * holds Fahrenheit values while the hour without temperatures holds the marker.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;

import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The AccuWeather replies the app asks for are metric (Celsius, unit type 17); the parser stores them in the
 * Fahrenheit the app keeps, and a missing value as the stored marker that displays as -212.
 */
@RunWith(RobolectricTestRunner.class)
public class AccuTemperatureTest {

    @Test
    public void metricHourIsStoredInFahrenheitAndMissingAsTheMarker() throws Exception {
        // EpochDateTime is in seconds, so the millisecond clock is divided by 1000; the second
        // hour starts 3600 s later.
        long now = System.currentTimeMillis() / 1000L;
        JSONArray hours = new JSONArray("[{\"EpochDateTime\":" + now + ",\"WeatherIcon\":1,"
                + "\"Temperature\":{\"Value\":20.0,\"Unit\":\"C\",\"UnitType\":17},"
                + "\"RealFeelTemperature\":{\"Value\":25.0,\"Unit\":\"C\",\"UnitType\":17}},"
                + "{\"EpochDateTime\":" + (now + 3600) + ",\"WeatherIcon\":1}]");
        WeatherInfo city = new WeatherInfo();
        // The parser fills this empty list in reply order.
        city.mHourForecastInfos = new ArrayList<>();

        new AccuWeatherParser(RuntimeEnvironment.getApplication()).applyHourly(city, hours);

        WeatherHourForecast first = city.mHourForecastInfos.get(0);
        assertEquals(68.0f, first.mTemperature, 0.01f);
        assertEquals(77, first.mFeelingTemperature);
        // Converting back gives the Celsius input: (68 − 32) × 5/9 = 20; 77 above is likewise 25
        // °C.
        assertEquals(20, FloatFormatter.toCelsiusRounded(first.mTemperature));
        WeatherHourForecast missing = city.mHourForecastInfos.get(1);
        // The second hour has no Temperature object, so it holds the marker, which converts to
        // -212.
        assertEquals(CoordinateConstants.OFFSET_X, missing.mTemperature, 0.01f);
        assertEquals(-212, FloatFormatter.toCelsiusRounded(missing.mTemperature));
    }
}
