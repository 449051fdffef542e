/*
 * Orders WeatherAlarm objects by ascending observation time.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherAlarm;

import java.util.Comparator;

public final class AlarmTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        WeatherAlarm weatherAlarm = (WeatherAlarm) obj;
        WeatherAlarm weatherAlarm2 = (WeatherAlarm) obj2;
        // The long difference is cast to int and its sign decides the order, e.g. times 100 and
        // 250 give -150, so obj comes first.
        return (int) (weatherAlarm.mObservationtime - weatherAlarm2.mObservationtime);
    }
}
