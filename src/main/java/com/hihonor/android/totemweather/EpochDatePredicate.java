/*
 * Predicate that matches a Current or Index entry falling on the same day as a given daily
 * forecast. AppUtils.getDaysBetween measures the day difference in the weather info's time zone,
 * and type decides which entry kind test expects.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.parser.moji.bean.Current;
import com.hihonor.android.totemweather.parser.moji.bean.Daily;
import com.hihonor.android.totemweather.parser.moji.bean.Index;

import java.util.function.Predicate;

public final class EpochDatePredicate implements Predicate {
    /**
     * With 0, test casts its argument to Current; any other value casts it to Index, so passing
     * the other kind throws ClassCastException.
     */
    public final int type;
    public final Daily.DailyForecastsDTO dailyForecast;
    public final WeatherInfo weatherInfo;

    public EpochDatePredicate(Daily.DailyForecastsDTO dailyForecastsDTO, WeatherInfo weatherInfo, int i) {
        this.type = i;
        this.dailyForecast = dailyForecastsDTO;
        this.weatherInfo = weatherInfo;
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.type;
        WeatherInfo weatherInfo = this.weatherInfo;
        Daily.DailyForecastsDTO dailyForecastsDTO = this.dailyForecast;
        switch (i) {
            case 0:
                Current current = (Current) obj;
                // Epoch seconds become milliseconds through 1000L, which forces long math; for
                // example, 1,700,000,000 s times 1000 exceeds the int range. Only a difference of
                // 0 days counts as a match.
                return AppUtils.getDaysBetween(current.getEpochTime() * 1000L, dailyForecastsDTO.getEpochDate() * 1000L, weatherInfo.getWeatherTimeZone()) == 0;
            default:
                Index index = (Index) obj;
                return AppUtils.getDaysBetween(index.getEpochDateTime() * 1000L, dailyForecastsDTO.getEpochDate() * 1000L, weatherInfo.getWeatherTimeZone()) == 0;
        }
    }
}
