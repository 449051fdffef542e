// Stand-in for the agreement SDK's store holder (com.hihonor.privacy.ams.android.cache.CacheStrategyFactory).
package com.hihonor.privacy.ams.android.cache;

import android.content.Context;

/**
 * Holds the store chosen at SDK init.
 */
public final class CacheStrategyFactory {
    private static volatile CacheStrategy strategy;

    private CacheStrategyFactory() {
    }

    /**
     * Opens strategy in context's storage and makes it the one getStrategy returns.
     */
    public static void setStrategy(Context context, CacheStrategy cacheStrategy) {
        cacheStrategy.init(context);
        strategy = cacheStrategy;
    }

    /**
     * The store set at SDK init, or null before it.
     */
    public static CacheStrategy getStrategy() {
        return strategy;
    }
}
