package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.parser.caiyun.bean.Parent;

import java.util.Comparator;

/**
 * Merged comparator of its callers' sorts; kind picks the element type. Kind 6 orders geocoded
 * parents deepest level first, so the parent lookups find the nearest parent of a level; kinds 8
 * and 9 order hourly items by ascending timestamp (the order the hourly list shows).
 */
public final class WeatherAlarmComparator implements Comparator<Object> {
    private final int kind;

    public WeatherAlarmComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        if (kind == 6) {
            return Integer.compare(((Parent) o2).getLevel(), ((Parent) o1).getLevel());
        }
        return Long.compare(((HourForecastItem) o1).getTimestamp(), ((HourForecastItem) o2).getTimestamp());
    }
}
