package com.hihonor.android.totemweather;

/**
 * Thrown by the city search when the device is offline, so the vendor loop counts that vendor as
 * failed.
 */
public class NoNetworkException extends RuntimeException {
    public NoNetworkException() {
        super("network is not available");
    }
}
