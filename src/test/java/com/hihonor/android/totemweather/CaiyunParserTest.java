/*
 * Drives CaiyunWeatherParser's private steps by reflection on a bundled metric reply, then checks
 * what lands in WeatherInfo. parseCurrent runs first on a parser instance, and parseDaily and
 * parseHourly then run as static methods on the same info. A second test feeds a typhoon reply to
 * RequestMapFunction and expects the untouched WeatherInfo back as the next stream's first item. A
 * third test patches a night rain chance into the fixture text before only the daily step runs.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.parser.caiyun.bean.Current;
import com.hihonor.android.totemweather.parser.caiyun.bean.ResultBean;
import com.hihonor.android.totemweather.parser.caiyun.bean.Typhoons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.rxjava3.core.Observable;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Scanner;
import java.util.TimeZone;

/**
 * The Caiyun (10004) weather reply is metric; CaiyunWeatherParser's current, daily and hourly steps store it in the
 * app's Fahrenheit with the air quality and pressure the pages read; the day's air quality, humidity, pressure, cloud,
 * wind and night sky go through the Caiyun field mappers; a typhoon reply with no active typhoon passes the weather
 * on.
 */
@RunWith(RobolectricTestRunner.class)
public class CaiyunParserTest {

    @Test
    public void metricReplyLandsInWeatherInfoInTheStoredUnits() throws Exception {
        // the hourly steps keep the hours from now on, so the fixture's hour is the next one in the city's zone
        String nextHour = ZonedDateTime.now().truncatedTo(ChronoUnit.HOURS).plusHours(1)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmxxx"));
        String text;
        // The "\\A" delimiter matches only at the start of input, so next() returns the whole
        // resource as one string.
        try (Scanner scanner = new Scanner(getClass().getResourceAsStream("/vendor/caiyun_weather.json"),
                StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            text = scanner.next();
        }
        // Filling @TZ@ with the JVM's default zone puts the fixture's zone and the formatted
        // @HOUR@ in the same zone.
        Current reply = new Gson().fromJson(text.replace("@TZ@", TimeZone.getDefault().getID())
                .replace("@HOUR@", nextHour), Current.class);
        CaiyunWeatherParser parser = new CaiyunWeatherParser(RuntimeEnvironment.getApplication());
        WeatherInfo info = new WeatherInfo();
        info.mTimeZone = reply.timeZone;
        Method current = CaiyunWeatherParser.class.getDeclaredMethod("parseCurrent",
                WeatherInfo.class, WeatherTaskInfo.class, Current.Result.class, long.class);
        current.setAccessible(true);
        // parseCurrent is an instance method; it gets a null task info here and the reply's server
        // time as its last argument.
        current.invoke(parser, info, null, reply.result, reply.serverTime);
        for (String step : new String[] {"parseDaily", "parseHourly"}) {
            Method method = CaiyunWeatherParser.class.getDeclaredMethod(step, WeatherInfo.class, Current.Result.class);
            method.setAccessible(true);
            // A null receiver works only because both steps are static, and each adds to the info
            // that parseCurrent filled.
            method.invoke(null, info, reply.result);
        }

        // Stored values are Fahrenheit: 68 is 20 × 9/5 + 32, the converted form of a 20 °C
        // reading, and 77 is the same for 25 °C.
        assertEquals(68.0f, info.mTemperature, 0.01f);
        assertEquals(77.0f, info.mRealfeel, 0.01f);
        assertEquals(1013.0f, info.mPressure, 0.01f);
        assertEquals(60, info.mPnum);
        assertEquals(35.0f, info.mPPM2_5, 0.01f);
        // The checks read the list's entry at index 1 and expect 86 and 50, which are 30 °C and 10
        // °C converted.
        WeatherDayInfo day = info.mDayForecastInfos.get(1);
        assertEquals(86.0f, day.mDayTimeInfo.mHighTemperature, 0.01f);
        assertEquals(50.0f, day.mDayTimeInfo.mLowTemperature, 0.01f);
        assertEquals(60L, day.mAirQualityValue);
        assertEquals(75, day.mHumidity);
        assertEquals(1013.0f, day.mPressure, 0.01f);
        assertEquals(50, day.mCloudCover);
        assertEquals(10, day.mWindSpeedValue);
        assertEquals(8, day.mNightTimeInfo.mWeatherIcon);
        WeatherHourForecast hour = info.mHourForecastInfos.get(0);
        assertEquals(68.0f, hour.mTemperature, 0.01f);
        assertEquals(77, hour.mFeelingTemperature);
    }

    @Test
    public void typhoonReplyWithOnlyInactiveTyphoonsLetsTheCityWeatherLoad() {
        // The only typhoon listed has active set to false.
        ResultBean<Typhoons> reply = new Gson().fromJson("{\"code\":0,\"result\":{\"typhoons\":"
                + "[{\"id\":\"2601\",\"active\":false}]}}", new TypeToken<ResultBean<Typhoons>>() { }.getType());
        WeatherInfo info = new WeatherInfo();
        // apply's result is cast to Observable, and assertSame checks that its first item is the
        // very WeatherInfo handed in, not an equal one.
        Object next = new RequestMapFunction(new CaiyunWeatherParser(RuntimeEnvironment.getApplication()), info, 2)
                .apply(reply);
        assertSame(info, ((Observable<?>) next).blockingFirst());
    }

    @Test
    public void theNightHalfOfADayTellsTheNightRainChance() throws Exception {
        String text;
        try (Scanner scanner = new Scanner(getClass().getResourceAsStream("/vendor/caiyun_weather.json"),
                StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            text = scanner.next();
        }
        // the day's rain chance is 20%, the night's 70%
        Current reply = new Gson().fromJson(text.replace("\"precipitation_08h_20h\"",
                "\"precipitation_20h_32h\":[{\"date\":\"2023-11-15T00:00+08:00\",\"probability\":70}],"
                        + "\"precipitation_08h_20h\""), Current.class);
        WeatherInfo info = new WeatherInfo();
        Method daily = CaiyunWeatherParser.class.getDeclaredMethod("parseDaily", WeatherInfo.class, Current.Result.class);
        daily.setAccessible(true);
        // Only parseDaily runs, on a fresh info with no zone set.
        daily.invoke(null, info, reply.result);

        WeatherDayInfo day = info.mDayForecastInfos.get(1);
        assertEquals(20, day.mDayTimeInfo.mPrecipitationProb);
        assertEquals(70, day.mNightTimeInfo.mPrecipitationProb);
    }
}
