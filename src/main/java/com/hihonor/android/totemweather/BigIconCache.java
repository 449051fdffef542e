/*
 * Process-wide cache of big weather icon drawables, keyed by resource id and screen density. It
 * holds at most eight entries and evicts the least recently used one. getInstance creates the
 * single instance lazily under the class lock, loadIcon fills the cache on a miss, and clearCache
 * empties it.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

public final class BigIconCache {

    private LruCache iconCache = new LruCache(8);

    private static BigIconCache instance;

    public static final BigIconCache getInstance() {
        synchronized (BigIconCache.class) {
            if (instance == null) {
                instance = new BigIconCache();
            }
            return instance;
        }
    }

    public final void clearCache() {
        this.iconCache.evictAll();
    }


    public final Drawable loadIcon(Context context, int bigIconResId, int densityDpi) {
        Drawable drawable;
        // Example: resource 123 at density 480 gives the key "123_480", so each density of a
        // resource is cached separately.
        String key = bigIconResId + "_" + densityDpi;
        drawable = (Drawable) this.iconCache.get(key);
        Logger2.d("WeatherBigIconResEx",
            "Get from cache, key: " + key + ", Drawable: " + drawable);
        if (drawable == null) {
            if (context != null) {
                drawable = context.getResources().getDrawableForDensity(
                    bigIconResId,
                    densityDpi);
                this.iconCache.put(key, drawable);
            }
        }
        return drawable;
    }
}
