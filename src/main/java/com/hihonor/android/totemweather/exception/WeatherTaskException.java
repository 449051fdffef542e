package com.hihonor.android.totemweather.exception;

/**
 * This is the base class of the weather parse error.
 */
public abstract class WeatherTaskException extends RuntimeException {
    /**
     * exception identify
     */
    private static final long serialVersionUID = 1;

    /**
     * Constructor of the base exception.
     *
     * @param msg error message
     */
    public WeatherTaskException(String msg) {
        // Unchecked, so task code can throw these without declaring them. Only subclasses are
        // instantiated.
        super(msg);
    }
}
