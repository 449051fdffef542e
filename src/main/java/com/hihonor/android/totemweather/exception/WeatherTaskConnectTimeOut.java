package com.hihonor.android.totemweather.exception;

/**
 * This exception is throwed when the http connection is timeout when we achieve weather data.
 */
public class WeatherTaskConnectTimeOut extends WeatherTaskException {
    /**
     * exception identify
     */
    private static final long serialVersionUID = 1;

    /**
     * Constructor
     */
    public WeatherTaskConnectTimeOut() {
        // Takes no arguments, so every instance has this same message.
        super("connection timeout");
    }
}
