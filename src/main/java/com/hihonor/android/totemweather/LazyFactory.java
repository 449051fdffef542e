package com.hihonor.android.totemweather;

/**
 * Makes lazily computed values: each call wraps the provider in a LazyValue, which runs the
 * provider on the first getValue and keeps its result.
 */
public final class LazyFactory {
    private LazyFactory() {
    }

    public static LazyValue lazy(Provider provider) {
        return new LazyValue(provider);
    }

    /** As lazy(provider): every mode gives a LazyValue, which computes without a lock. */
    public static LazyValue lazy(LazyMode mode, Provider provider) {
        return new LazyValue(provider);
    }

    public static LazyValue create(Provider provider) {
        return new LazyValue(provider);
    }

    public static LazyValue create(LazyMode mode, Provider provider) {
        return new LazyValue(provider);
    }

    public static LazyValue createLazy(Provider provider) {
        return new LazyValue(provider);
    }
}
