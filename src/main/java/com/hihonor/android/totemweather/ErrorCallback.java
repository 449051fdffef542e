package com.hihonor.android.totemweather;

/**
 * Subclasses supply onError to receive the failure.
 */
public abstract class ErrorCallback
        implements Cleanable, Function12 {
    public abstract void onError(Throwable throwable);
}
