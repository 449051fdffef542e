package com.hihonor.android.totemweather;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.Lazy;

/**
 * Thread-safe lazy value, written once via compare-and-set.
 */
final class SynchronizedLazy implements Lazy, Serializable {

    private static final AtomicReferenceFieldUpdater valueUpdater =
            AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazy.class, Object.class, "_value");

    private volatile NoArgFunction _initializer;

    private volatile Object _value;

    public SynchronizedLazy(NoArgFunction initializer) {
        this._initializer = initializer;
        this._value = WeatherUtils5.INSTANCE;
    }

    @Override
    public Object getValue() {
        Object v1 = this._value;
        WeatherUtils5 uninitialized = WeatherUtils5.INSTANCE;
        if (v1 != uninitialized) {
            return v1;
        }

        NoArgFunction initializerParam = this._initializer;
        if (initializerParam != null) {
            Object initialized = initializerParam.invoke();
            boolean replace;
            while (true) {
                if (valueUpdater.compareAndSet(this, uninitialized, initialized)) {
                    replace = true;
                    break;
                } else if (valueUpdater.get(this) != uninitialized) {
                    replace = false;
                    break;
                }
            }
            if (replace) {
                this._initializer = null;
                return initialized;
            }
        }
        return this._value;

    }

    @Override
    public boolean isInitialized() {
        return this._value != WeatherUtils5.INSTANCE;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

}
