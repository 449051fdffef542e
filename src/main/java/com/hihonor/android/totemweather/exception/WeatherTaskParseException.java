package com.hihonor.android.totemweather.exception;

/**
 * This exception is throwed when we parse data.
 */
public class WeatherTaskParseException extends WeatherTaskException {
    /**
     * exception identify
     */
    private static final long serialVersionUID = 1;

    /**
     * Constructor
     *
     * @param msg err message
     */
    public WeatherTaskParseException(String msg) {
        // The caller's message is kept, unlike the cancel and connection exceptions.
        super(msg);
    }
}
