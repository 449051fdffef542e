/*
 * IntPredicate over list positions: test treats its int as an index into hourForecasts and matches
 * when that forecast's time equals the stored one exactly. An index out of range throws
 * IndexOutOfBoundsException.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherHourForecast;

import java.util.ArrayList;
import java.util.function.IntPredicate;

public final class ForecastDateMatcher implements IntPredicate {
    public final ArrayList hourForecasts;

    public final long forecastTime;

    public ForecastDateMatcher(long forecastTime, ArrayList hourForecasts) {
        this.hourForecasts = hourForecasts;
        this.forecastTime = forecastTime;
    }

    @Override
    public final boolean test(int forecastDateTime) {
        return ((WeatherHourForecast) hourForecasts.get(forecastDateTime)).mForecastDateTime == forecastTime;
    }
}
