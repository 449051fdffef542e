// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.util;

/**
 * Thrown when a system extension API is missing.
 */
public class NoExtAPIException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NoExtAPIException(String message) {
        super(message);
    }
}
