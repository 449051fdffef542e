package com.hihonor.android.totemweather.exception;

/**
 * This exception is throwed when we cancel achieving weather data.
 */
public class WeatherTaskCancelException extends WeatherTaskException {
    /**
     * exception identify
     */
    private static final long serialVersionUID = 1;

    /**
     * Constructor
     *
     * @param msg err message
     */
    public WeatherTaskCancelException(String msg) {
        // Every instance carries this fixed message, whatever msg is passed.
        super("parse task is canceld");
    }
}
