package com.hihonor.android.totemweather;

/**
 * Entry points for lazily computed values, as LazyFactory.
 */
public final class LazyKt {
    private LazyKt() {
    }

    public static LazyValue lazy(Provider provider) {
        return LazyFactory.lazy(provider);
    }

    public static LazyValue lazy(LazyMode mode, Provider provider) {
        return LazyFactory.lazy(mode, provider);
    }
}
