/*
 * Names seven calendar systems as a package-private enum.
 */
package com.hihonor.android.totemweather.common;

enum CalendarType {
    ChineseCalendar,
    JapaneseCalendar,
    PersianCalendar,
    HebrewCalendar,
    IslamicCalendar,
    BuddhistCalendar,
    IndianCalendar
}
