/*
 * Maps a CalendarItem to its calendar time in epoch milliseconds; any other object throws
 * ClassCastException.
 */
package com.hihonor.android.totemweather;

import java.util.function.ToLongFunction;

public final class CalendarMillisFunction implements ToLongFunction {
    @Override
    public final long applyAsLong(Object obj) {
        return ((CalendarItem) obj).calendar.getTimeInMillis();
    }
}
