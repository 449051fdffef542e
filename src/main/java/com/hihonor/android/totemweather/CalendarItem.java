package com.hihonor.android.totemweather;

import java.util.Calendar;

/**
 * One date of a list being grouped into consecutive ranges.
 */
final class CalendarItem {
    final Calendar calendar;

    CalendarItem(Calendar calendar) {
        this.calendar = calendar;
    }
}
