package com.hihonor.android.totemweather;

/**
 * Value holder whose state can be checked with isInitialized() before getValue() is called.
 */
public interface LazyValue {
    Object getValue();

    boolean isInitialized();
}
