package com.hihonor.android.totemweather;

/**
 * Unchecked exception carrying an optional message and cause.
 */
public final class AppRuntimeException extends RuntimeException {
    /**
     * Default constructor.
     */
    public AppRuntimeException() {
    }

    /**
     * Constructor.
     *
     * @param m the exception message
     * @param t the exception cause
     */
    public AppRuntimeException(String m, Throwable t) {
        super(m, t);
    }
}
