/*
 * Orders weather alarms newest observation time first, breaking ties by putting the higher level
 * first.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherAlarm;

import java.util.Comparator;

final class AlarmTimeComparator2 implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        WeatherAlarm alarmInfo1 = (WeatherAlarm) o1;
        WeatherAlarm alarmInfo2 = (WeatherAlarm) o2;
        // Example: times 200 and 100 give -1, so 200 sorts first; with equal times the levels are
        // compared swapped, so level 3 sorts before level 1.
        return alarmInfo1.getAlarmTypeObservationTime().longValue()
                > alarmInfo2.getAlarmTypeObservationTime().longValue()
                ? -1
                : alarmInfo1.getAlarmTypeObservationTime().longValue() < alarmInfo2.getAlarmTypeObservationTime().longValue()
                ? 1
                : Integer.compare(alarmInfo2.mLevel, alarmInfo1.mLevel);
    }
}
