/*
 * ErrorMessageException whose message is always "connection timeout".
 */
package com.hihonor.android.totemweather;

public final class ConnectionTimeoutException extends ErrorMessageException {

    public ConnectionTimeoutException() {
        super("connection timeout");
    }
}
