/*
 * Process-wide singleton holding three independent LRU caches of Drawable backgrounds keyed by an
 * integer, one each for the regular, medium and mini card sizes. Each cache is created on its
 * first put with room for four entries. A clear call empties a cache and drops its reference, so
 * the next put starts a fresh one. Lookups return null until a put has created the cache, or after
 * it has been cleared. A put ignores null drawables and keys already present, so an existing entry
 * is never replaced.
 */
package com.hihonor.android.totemweather;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

public final class CardBgCache {
    private static CardBgCache instance;
    private LruCache cardBgCache = null;
    private LruCache mediumCardBgCache = null;
    private LruCache miniCardBgCache = null;

    /**
     * Creates the single instance under the class lock, so concurrent first calls receive the same
     * object.
     */
    public static final CardBgCache getInstance() {
        synchronized (CardBgCache.class) {
            if (instance == null) {
                instance = new CardBgCache();
            }
            return instance;
        }
    }

    public final void clearCardBgCache() {
        LruCache lruCache = cardBgCache;
        if (lruCache != null) {
            lruCache.evictAll();
            Logger2.d("CardBgCache", "clearAllCache");
            // Nulling the field makes later gets return null instead of reading an empty cache,
            // and the next put allocates a new one.
            cardBgCache = null;
        }
    }

    public final void clearMediumCardBgCache() {
        LruCache lruCache = mediumCardBgCache;
        if (lruCache != null) {
            lruCache.evictAll();
            Logger2.d("CardBgCache", "clearMediumAllCache");
            mediumCardBgCache = null;
        }
    }

    public final void clearMiniCardBgCache() {
        LruCache lruCache = miniCardBgCache;
        if (lruCache != null) {
            lruCache.evictAll();
            Logger2.d("CardBgCache", "clearMiniAllCache");
            miniCardBgCache = null;
        }
    }

    public final Drawable getCardBg(int i) {
        LruCache lruCache = cardBgCache;
        if (lruCache != null) {
            return (Drawable) lruCache.get(Integer.valueOf(i));
        }
        return null;
    }

    public final Drawable getMediumCardBg(int i) {
        LruCache lruCache = mediumCardBgCache;
        if (lruCache != null) {
            return (Drawable) lruCache.get(Integer.valueOf(i));
        }
        return null;
    }

    public final Drawable getMiniCardBg(int i) {
        LruCache lruCache = miniCardBgCache;
        if (lruCache != null) {
            return (Drawable) lruCache.get(Integer.valueOf(i));
        }
        return null;
    }

    public final void putCardBg(Drawable drawable, Integer num) {
        if (cardBgCache == null) {
            // A capacity of 4 counts entries, because LruCache's default sizeOf returns 1 for each
            // entry.
            cardBgCache = new LruCache(4);
        }
        // snapshot() copies the contents, so the key check leaves LRU order alone. A key already
        // present keeps its first drawable. A null key passes this check, but LruCache.put rejects
        // it with NullPointerException.
        if (drawable != null && !cardBgCache.snapshot().containsKey(num)) {
            cardBgCache.put(num, drawable);
        }
    }

    public final void putMediumCardBg(Drawable drawable, Integer num) {
        if (mediumCardBgCache == null) {
            mediumCardBgCache = new LruCache(4);
        }
        if (drawable != null && !mediumCardBgCache.snapshot().containsKey(num)) {
            mediumCardBgCache.put(num, drawable);
        }
    }

    public final void putMiniCardBg(Drawable drawable, Integer num) {
        if (miniCardBgCache == null) {
            miniCardBgCache = new LruCache(4);
        }
        if (drawable != null && !miniCardBgCache.snapshot().containsKey(num)) {
            miniCardBgCache.put(num, drawable);
        }
    }
}
