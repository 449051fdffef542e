/*
 * Each call appends to a shared list either one range label or one or two single-day labels for a
 * start and end CalendarItem pair.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Formats a pair of dates as "month/day". They become one range when they share a month and are at least two
 * days apart, or when the second falls on the day after the first across a month boundary.
 */
public final class RangeCollector implements BiConsumer {
    public final List list;

    public RangeCollector(ArrayList arrayList) {
        this.list = arrayList;
    }

    @Override
    public final void accept(Object first, Object second) {
        CalendarItem start = (CalendarItem) first;
        CalendarItem end = (CalendarItem) second;
        // Calendar.MONTH counts from zero, so one is added to get the printed month; January
        // prints as 1.
        int startMonth = start.calendar.get(Calendar.MONTH) + 1;
        int endMonth = end.calendar.get(Calendar.MONTH) + 1;
        List list = this.list;
        // The year must match too, so the same month in two different years does not count as one
        // month.
        boolean sameMonth = startMonth == endMonth && start.calendar.get(Calendar.YEAR) == end.calendar.get(Calendar.YEAR);
        int startDay = start.calendar.get(Calendar.DAY_OF_MONTH);
        int endDay = end.calendar.get(Calendar.DAY_OF_MONTH);
        // For example, 3/5 and 3/9 give "3/5~3/9", while 3/5 and 3/6 are only one day apart and
        // fall through to separate labels.
        if (sameMonth && endDay - startDay >= 2) {
            list.add(String.format("%d/%d~%d/%d", Integer.valueOf(startMonth), Integer.valueOf(startDay), Integer.valueOf(endMonth), Integer.valueOf(endDay)));
            return;
        }
        boolean isNextDay = false;
        if (!sameMonth) {
            // Cloning leaves the item's own calendar unchanged while one day is added to test
            // whether the dates are adjacent; fields 5, 1 and 2 are DAY_OF_MONTH, YEAR and MONTH.
            Calendar calendar = (Calendar) start.calendar.clone();
            calendar.add(5, 1);
            // For example, 1/31 and 2/1 give "1/31~2/1", while 1/30 and 2/2 give two single
            // labels.
            if (calendar.get(1) == end.calendar.get(1) && calendar.get(2) == end.calendar.get(2) && calendar.get(5) == end.calendar.get(5)) {
                isNextDay = true;
            }
            if (isNextDay) {
                list.add(String.format("%d/%d~%d/%d", Integer.valueOf(startMonth), Integer.valueOf(startDay), Integer.valueOf(endMonth), Integer.valueOf(endDay)));
                return;
            }
        }
        // This compares references. Two separate objects on the same date still give two identical
        // labels, such as "3/5" twice; only passing the same object gives a single label.
        if (start != end) {
            list.add(String.format("%d/%d", Integer.valueOf(startMonth), Integer.valueOf(startDay)));
            list.add(String.format("%d/%d", Integer.valueOf(endMonth), Integer.valueOf(endDay)));
            return;
        }
        list.add(String.format("%d/%d", Integer.valueOf(startMonth), Integer.valueOf(startDay)));
    }
}
