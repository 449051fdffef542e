package com.hihonor.android.totemweather;

/**
 * Reads the outcome of a result value that is either a plain value or a ResultFailure.
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    /** The failure's exception, or null when the result is a success. */
    public static Throwable exceptionOrNull(Object result) {
        if (result instanceof ResultFailure) {
            return ((ResultFailure) result).exception;
        }
        return null;
    }
}
