package com.hihonor.android.totemweather;

/**
 * Adds an accessor for the element's key to CoroutineContext.
 */
public interface KeyedItem extends CoroutineContext {
    Marker3 getKey();
}
