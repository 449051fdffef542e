/*
 * Unchecked exception for input failures, carrying either a message or a wrapped IOException
 * cause.
 */
package com.hihonor.android.totemweather;

import java.io.IOException;

final class InputReadException extends RuntimeException {
    InputReadException(String message) {
        super(message);
    }

    InputReadException(IOException iOException) {
        super("Failed to read input", iOException);
    }
}
