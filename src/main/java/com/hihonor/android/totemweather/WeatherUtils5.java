package com.hihonor.android.totemweather;

/**
 * The marker a lazy value holds until it is first computed; compared by identity only.
 */
public final class WeatherUtils5 {
    public static final WeatherUtils5 INSTANCE = new WeatherUtils5();

    private WeatherUtils5() {
    }
}
