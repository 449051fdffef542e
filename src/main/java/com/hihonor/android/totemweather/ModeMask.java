/*
 * Three mode values; at class initialization the full values array is passed to
 * CityListUtils.createEntries.
 */
package com.hihonor.android.totemweather;

public enum ModeMask {
    MODE_MASK_UNDEFINED,
    MODE_MASK_LIGHT,
    MODE_MASK_NIGHT;

    static {
        CityListUtils.createEntries(values());
    }
}
