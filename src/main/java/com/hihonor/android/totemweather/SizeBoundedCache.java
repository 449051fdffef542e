/*
 * An LRU cache bounded by the total size of its entries. The LinkedHashMap keeps access order, so
 * get moves an entry to the end, and trimToSize evicts from the front, the least recently used
 * entry. Each value is wrapped with its size at insert time, and that stored size is what gets
 * subtracted on removal. sizeOf returns 1 by default, which makes the bound a count of entries:
 * with maxSize 3, a fourth key evicts the least recently used one. Subclasses can override
 * entryRemoved to learn of evictions and replacements.
 */
package com.hihonor.android.totemweather;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SizeBoundedCache {
    private final LinkedHashMap map;

    private long size;

    private long maxSize;

    public SizeBoundedCache(long maxSize) {
        this.map = new LinkedHashMap<>(100, 0.75f, true);
        this.maxSize = maxSize;
    }

    protected int sizeOf(Object value) {
        return 1;
    }

    protected void entryRemoved(Object key, Object value) {
    }

    public final void evictAll() {
        trimToSize(0L);
    }

    public final synchronized Object get(Object key) {
        TaggedValue entry;
        entry = (TaggedValue) map.get(key);
        return entry == null ? null : entry.value;
    }

    public synchronized final long size() {
        return size;
    }

    public final synchronized Object put(Object key, Object value) {
        Object previous;
        int sizeOfValue = sizeOf(value);
        // A value whose size reaches maxSize is not stored. It goes straight to entryRemoved, and
        // any existing entry for the key stays as it was.
        if (sizeOfValue >= maxSize) {
            entryRemoved(key, value);
            return null;
        }

        if (value != null) {
            size += sizeOfValue;
        }
        previous = map.put(key, value == null ? null : new TaggedValue(value, sizeOfValue));
        // Subtracts the replaced entry's stored size. entryRemoved is called only when the new
        // value differs, so putting an equal value again is silent.
        if (previous != null) {
            size -= ((TaggedValue) previous).tag;
            if (!((TaggedValue) previous).value.equals(value)) {
                entryRemoved(key, ((TaggedValue) previous).value);
            }
        }
        trimToSize(maxSize);
        return previous == null ? null : ((TaggedValue) previous).value;
    }

    /**
     * Unlike eviction and replacement, removal does not call entryRemoved.
     */
    public final Object remove(Object key) {
        synchronized (this) {
            TaggedValue value = (TaggedValue) map.remove(key);
            if (value != null) {
                size -= value.tag;
                return value.value;
            }
        }
        return null;
    }

    protected final synchronized void trimToSize(long maxSize) {
        // Removes the oldest entry in access order, one at a time, until the total fits the limit;
        // evictAll passes 0 to empty the cache.
        while (size > maxSize) {
            Iterator it = map.entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            TaggedValue value = (TaggedValue) entry.getValue();
            size -= value.tag;
            Object mapKey = entry.getKey();
            it.remove();
            entryRemoved(mapKey, value.value);
        }
    }
}
