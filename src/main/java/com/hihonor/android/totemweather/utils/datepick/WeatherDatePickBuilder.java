/*
 * Collects the settings for a date-pick dialog (initial time, range restriction, callback and time
 * zone) and passes itself to WeatherDatePickDialog through build(). The dialog keeps a reference
 * to this builder rather than a copy. It reads the fields through the static accessors and later
 * writes the time zone and clears the callback through them, so the state stays shared after
 * building.
 */
package com.hihonor.android.totemweather.utils.datepick;

import com.hihonor.android.totemweather.DatePickCallback;

import java.util.TimeZone;

public final class WeatherDatePickBuilder {

    private TimeZone timeZone = null;

    private boolean showAllYears = true;
    /**
     * -1 leaves the picker on the current date; the dialog uses this value only when its decimal
     * form has exactly 13 digits.
     */
    private long initialMillis = -1;
    /**
     * Day count for the selectable window; the dialog applies it only when showAllYears is false
     * and the value is above zero.
     */
    private int dayLimit = -1;
    private DatePickCallback callback;

    static long getInitialMillis(WeatherDatePickBuilder weatherDatePickBuilder) {
        return weatherDatePickBuilder.initialMillis;
    }

    static boolean isShowAllYears(WeatherDatePickBuilder weatherDatePickBuilder) {
        return weatherDatePickBuilder.showAllYears;
    }

    static int getDayLimit(WeatherDatePickBuilder weatherDatePickBuilder) {
        return weatherDatePickBuilder.dayLimit;
    }

    static DatePickCallback getCallback(WeatherDatePickBuilder weatherDatePickBuilder) {
        return weatherDatePickBuilder.callback;
    }

    static TimeZone getTimeZone(WeatherDatePickBuilder weatherDatePickBuilder) {
        return weatherDatePickBuilder.timeZone;
    }

    static void clearCallback(WeatherDatePickBuilder weatherDatePickBuilder) {
        weatherDatePickBuilder.callback = null;
    }

    static void setTimeZone(WeatherDatePickBuilder weatherDatePickBuilder, TimeZone timeZone) {
        weatherDatePickBuilder.timeZone = timeZone;
    }

    public final WeatherDatePickDialog build() {
        // The callback is copied into the dialog here, so setCallback calls made after build() do
        // not reach it; other fields are read later, at show or confirm time.
        return new WeatherDatePickDialog(this);
    }

    public final void setInitialMillis(long millis) {
        this.initialMillis = millis;
    }

    public final void restrictToDefaultRange() {
        // With 45 days the dialog allows dates from now up to 44 days ahead, because it adds (45 −
        // 1) days of milliseconds to the current time.
        this.dayLimit = 45;
        this.showAllYears = false;
    }

    public final void setCallback(DatePickCallback datePickCallback) {
        this.callback = datePickCallback;
    }
}
