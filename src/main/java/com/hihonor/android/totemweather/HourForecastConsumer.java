/*
 * Turns one HourlyAggregatedData hour into a WeatherHourForecast and appends it to the WeatherInfo
 * given at construction, so one instance can be handed to a forEach over hourly data. Each value
 * is first written into a Bundle under fixed keys, and the forecast is then filled from that
 * Bundle. Temperatures pass through ParseUtils.toFahrenheit. A daylight flag is set only for hours
 * whose day difference from baseTimeMillis is 0 or -1.
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;

import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.parser.caiyun.bean.HourlyAggregatedData;

import java.util.TimeZone;
import java.util.function.Consumer;

public final class HourForecastConsumer implements Consumer {
    /**
     * Reference instant that each hour's timestamp is compared with, in the city's time zone, to
     * decide which sunrise/sunset pair applies.
     */
    public final long baseTimeMillis;

    public final WeatherInfo weatherInfo;

    public HourForecastConsumer(WeatherInfo weatherInfo, long j) {
        this.baseTimeMillis = j;
        this.weatherInfo = weatherInfo;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        HourlyAggregatedData hourlyAggregatedData2 = (HourlyAggregatedData) obj;
        Bundle bundle = new Bundle();
        bundle.putInt("weather_icon", hourlyAggregatedData2.getWeatherIcon());
        bundle.putFloat("hour_temprature", ParseUtils.toFahrenheit(hourlyAggregatedData2.getTemperature()));
        bundle.putFloat("rain_probability", hourlyAggregatedData2.getRainProb());
        long dateTime = hourlyAggregatedData2.getDateTime();
        bundle.putLong("forcase_date_time", dateTime);
        WeatherInfo weatherInfo = this.weatherInfo;
        TimeZone timeZone = weatherInfo.getTimeZone();
        // The day difference picks the daylight test; for any result other than 0 or -1 the
        // is_day_light key is never put.
        int dayDiff = AppUtils.getDaysBetween(this.baseTimeMillis, dateTime, timeZone);
        if (dayDiff == 0) {
            long[] daySunRiseSet = weatherInfo.getDaySunRiseSet(System.currentTimeMillis());
            boolean z = true;
            // If the lookup does not return exactly a sunrise and a sunset, the hour counts as
            // daylight. Sunset is exclusive: with sunrise 06:00 and sunset 18:00, an 18:00 hour
            // gets false.
            if (daySunRiseSet.length == 2) {
                long j = daySunRiseSet[0];
                long j2 = daySunRiseSet[1];
                z = dateTime >= j && dateTime < j2;
            }
            bundle.putBoolean("is_day_light", z);
        } else if (dayDiff == -1) {
            // The pair is looked up for the current time plus 86,400,000 ms, which is 24 hours
            // later.
            long[] daySunRiseSet2 = weatherInfo.getDaySunRiseSet(System.currentTimeMillis() + 86400000L);
            boolean z2 = true;
            if (daySunRiseSet2.length == 2) {
                long j3 = daySunRiseSet2[0];
                long j4 = daySunRiseSet2[1];
                z2 = dateTime >= j3 && dateTime < j4;
            }
            bundle.putBoolean("is_day_light", z2);
        }
        bundle.putInt("wind_power", hourlyAggregatedData2.getWindLevel());
        bundle.putInt("wind_speed", hourlyAggregatedData2.getWindSpeed());
        bundle.putString("wind_direction", hourlyAggregatedData2.getWindDirection());
        // The int cast drops the fraction, so 71.6 is stored as 71; the dew point below is cut the
        // same way.
        bundle.putInt("feeling_temperature", (int) ParseUtils.toFahrenheit(hourlyAggregatedData2.getRealFeelTemperature()));
        bundle.putInt("dew_point", (int) ParseUtils.toFahrenheit(hourlyAggregatedData2.getDewpoint()));
        bundle.putFloat("visibility", hourlyAggregatedData2.getVisibility());
        bundle.putInt("cloud_cover", hourlyAggregatedData2.getCloudRate());
        bundle.putFloat("pressure", hourlyAggregatedData2.getPressure());
        bundle.putInt("humidity", hourlyAggregatedData2.getHumidity());
        bundle.putInt("aqi", hourlyAggregatedData2.getAqi());
        WeatherHourForecast weatherHourForecast = new WeatherHourForecast();
        weatherHourForecast.restoreWeatherHourForecast(bundle);
        weatherInfo.addHourForecastData(weatherHourForecast);
    }
}
