package com.hihonor.android.totemweather;

/**
 * Receives the date confirmed in the weather date picker (WeatherDatePickDialog): the year, the
 * month from 1 to 12, the day of the month and the start of that day in the picker's time zone.
 */
public interface DatePickCallback {
    void onDateSelected(int year, int month, int dayOfMonth, long timeInMillis);
}
