/*
 * Wraps a throwable from code outside Glide in an unchecked exception with a fixed message.
 */
package com.hihonor.android.totemweather;

final class NonGlideException extends RuntimeException {
    NonGlideException(Throwable throwable) {
        super("Unexpected exception thrown by non-Glide code", throwable);
    }
}
