package com.hihonor.android.totemweather;

/**
 * Told by ConfigCache when a saved config item's JSON has changed; the result is not used.
 */
public interface ConfigChangeCallback {
    Object invoke();
}
