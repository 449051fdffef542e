/*
 * Three coroutine states; the static block passes all values to CityListUtils.createEntries.
 */
package com.hihonor.android.totemweather;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    static {
        CityListUtils.createEntries(values());
    }
}
