/*
 * A NullPointerException subclass that only passes its message on to the parent constructor.
 */
package com.hihonor.android.totemweather;

public final class WeatherNullException extends NullPointerException {
    public WeatherNullException(String message) {
        super(message);
    }
}
