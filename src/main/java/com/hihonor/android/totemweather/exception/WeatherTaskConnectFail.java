package com.hihonor.android.totemweather.exception;

/**
 * This exception is throwed when the http connection is failed when we achieve weather data.
 */
public class WeatherTaskConnectFail extends WeatherTaskException {
    /**
     * exception identify
     */
    private static final long serialVersionUID = 1;

    /**
     * Constructor
     */
    public WeatherTaskConnectFail() {
        // Takes no arguments, so every instance has this same message.
        super("http connection failed");
    }
}
