package com.hihonor.android.totemweather;

/**
 * Process-wide in-memory cache handle that BuildersKt hands out through {@code getCache()}.
 */
public final class MemoryCache {
}
