package com.hihonor.android.totemweather;

/**
 * Creates a new instance for an object pool when the pool has none to hand out.
 */
public interface ObjectFactory<T> {
    T create();
}
