/*
 * Kotlin Lazy that runs its Provider once, under a lock, and caches the result.
 * WeatherUtils5.INSTANCE marks the not-yet-computed state, so null is a valid cached value.
 */
package com.hihonor.android.totemweather;

import java.io.Serializable;
import kotlin.Lazy;

final class UnsafeLazy implements Lazy, Serializable {
    private Provider initializer;
    private volatile Object cachedValue;
    /**
     * The lock is this object itself, so outside code that synchronizes on the instance contends
     * with initialization.
     */
    private final Object lock;

    public UnsafeLazy(Provider initializer) {
        Preconditions.checkParameterNotNull(initializer, "initializer");
        this.initializer = initializer;
        this.cachedValue = WeatherUtils5.INSTANCE;
        this.lock = this;
    }

    @Override
    public final Object getValue() {
        Object value = cachedValue;
        WeatherUtils5 tempRsp = WeatherUtils5.INSTANCE;
        if (value != tempRsp) {
            return value;
        }
        synchronized(lock) {
            value = cachedValue;
            if (value == tempRsp) {
                Provider initializer = this.initializer;
                Preconditions.checkNotNull(initializer);
                value = initializer.invoke();
                this.cachedValue = value;
                // Clearing the initializer releases whatever it references once the value exists.
                this.initializer = null;
            }
        }
        return value;
    }

    @Override
    public final boolean isInitialized() {
        return cachedValue != WeatherUtils5.INSTANCE;
    }

    @Override
    public final String toString() {
        // Checks isInitialized first, so toString never triggers the initializer.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
