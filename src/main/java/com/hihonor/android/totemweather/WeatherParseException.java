package com.hihonor.android.totemweather;

/**
 * Thrown when a weather response cannot be parsed; it may name the request url that failed.
 */
public class WeatherParseException extends ErrorMessageException {
    private final String requestUrl;

    public WeatherParseException(String message) {
        this(null, message);
    }

    public WeatherParseException(String requestUrl, String message) {
        super(message);
        this.requestUrl = requestUrl;
    }

    /**
     * Returns the url of the request whose response failed to parse, or null when none was given.
     */
    public String getRequestUrl() {
        return this.requestUrl;
    }
}
