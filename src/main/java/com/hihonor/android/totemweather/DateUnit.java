/*
 * Time units from years down to seconds; the static block passes every constant to
 * CityListUtils.createEntries.
 */
package com.hihonor.android.totemweather;

public enum DateUnit {
    YEAR,
    MONTH,
    DAY,
    HOUR,
    MINUTE,
    SECOND;

    static {
        CityListUtils.createEntries(values());
    }
}
