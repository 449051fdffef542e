/*
 * Keeps hourly forecast items whose timestamp lies between startTime and endTime, both ends
 * included.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.weathermagic.viewholder.HourlyViewHolder;

import java.util.function.Predicate;

public final class TimeRangePredicate implements Predicate {

    public final long startTime;
    public final long endTime;


    public TimeRangePredicate(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;

    }

    @Override
    public final boolean test(Object obj) {
        HourForecastItem item = (HourForecastItem)obj;
        int tiledNumber = HourlyViewHolder.DEFAULT_INDEX;
        // With startTime 100 and endTime 200, timestamps 100 and 200 pass and 201 fails; a
        // non-HourForecastItem throws ClassCastException at the cast.
        return item.getTimestamp() >= this.startTime && item.getTimestamp() <= this.endTime;
    }
}
