/*
 * Keeps cache entries in two maps split by each entry's blur flag, so one key can hold a normal
 * and a blurred entry side by side.
 */
package com.hihonor.android.totemweather;

import java.util.HashMap;
import java.util.Map;

/**
 * BlurAwareCache
 */
public class BlurAwareCache {
    private final Map normalEntries = new HashMap();

    private final Map blurEntries = new HashMap();

    public CacheEntry getEntry(CacheKey key, boolean isBlur) {
        return (CacheEntry) (isBlur ? blurEntries : normalEntries).get(key);
    }

    public void putEntry(CacheKey key, CacheEntry entry) {
        (entry.isBlur() ? blurEntries : normalEntries).put(key, entry);
    }

    /**
     * Removes the mapping only if it still holds this very entry, so an older entry cannot evict a
     * newer one stored under the same key.
     */
    public void removeEntry(CacheKey key, CacheEntry entry) {
        Map currEntries = entry.isBlur() ? blurEntries : normalEntries;
        if (entry.equals(currEntries.get(key))) {
            currEntries.remove(key);
        }
    }

}
