/*
 * IOException for HTTP status failures. The three-argument form appends the status to the message,
 * so "timeout" with 504 reads "timeout, status code: 504".
 */
package com.hihonor.android.totemweather;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    public HttpStatusException(String message) {
        super(message);
    }

    public HttpStatusException(int statusCode, String message, IOException cause) {
        super(message + ", status code: " + statusCode, cause);
    }
}
