/*
 * An exception with the fixed message "http connection failed" and no other state.
 */
package com.hihonor.android.totemweather;

public final class HttpConnectionException extends ErrorMessageException {
    public HttpConnectionException() {
        super("http connection failed");
    }
}
