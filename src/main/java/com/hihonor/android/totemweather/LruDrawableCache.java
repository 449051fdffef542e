/*
 * Process-wide singleton wrapping an LruCache of up to 26 Drawables keyed by resource id.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

public final class LruDrawableCache {
    private static LruDrawableCache instance;

    private LruCache<Integer, Drawable> cache = new LruCache<>(26);

    public static final LruDrawableCache getInstance() {
        // Synchronizing on the class makes concurrent first calls create only one instance.
        synchronized (LruDrawableCache.class) {
            if (instance == null) {
                instance = new LruDrawableCache();
            }
            return instance;
        }
    }

    public final void evictAll() {
        cache.evictAll();
    }

    /**
     * A miss with a null context returns null; otherwise the drawable is loaded from the context's
     * resources.
     */
    public final Drawable getDrawable2(int icon, Context context) {
        Drawable drawable = cache.get(icon);
        if (drawable == null && context != null) {
            drawable = context.getResources().getDrawable(icon);
        }
        return drawable;
    }
}
