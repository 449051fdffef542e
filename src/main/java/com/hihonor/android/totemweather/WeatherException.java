package com.hihonor.android.totemweather;

/**
 * A checked exception that carries only a message and no cause.
 */
public final class WeatherException extends Exception {
    public WeatherException(String msg) {
        super(msg);
    }
}
