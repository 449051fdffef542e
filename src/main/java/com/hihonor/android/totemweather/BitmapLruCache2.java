/*
 * Size-bounded cache of ResourceInterface values that weighs each entry by its reported size and
 * passes removed values to a listener for recycling.
 */
package com.hihonor.android.totemweather;

public final class BitmapLruCache2 extends SizeBoundedCache {
    private EntryRemovedListener listener;

    public BitmapLruCache2(long maxSize) {
        super(maxSize);
    }

    @Override
    protected final int sizeOf(Object value) {
        ResourceInterface request3 = (ResourceInterface) value;
        // A null value still counts as 1, so it takes room against the limit.
        return request3 == null ? 1 : request3.getSize();
    }

    @Override
    protected final void entryRemoved(Object key, Object value) {
        CacheKey cacheKey = (CacheKey) key;
        ResourceInterface request3 = (ResourceInterface) value;
        EntryRemovedListener entryRemovedListener = listener;
        // The listener is cast to ImageRecycler, so any other implementation fails on the first
        // removal.
        if (entryRemovedListener != null && request3 != null) {
            ((ImageRecycler) entryRemovedListener).recycle(request3);
        }
    }

    public final void setListener(EntryRemovedListener entryRemovedListener) {
        listener = entryRemovedListener;
    }

    public final void trimToLevel(int level) {
        // Level 40 or above empties the cache, and 20 to 39 or exactly 15 halves it, so a size of
        // 1000 trims to 500; other levels do nothing.
        if (level >= 40) {
            evictAll();
        } else if (level >= 20 || level == 15) {
            trimToSize(size() / 2L);
        }
    }
}
