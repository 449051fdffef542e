/*
 * LRU cache from string keys to bitmaps that holds at most two entries, since the default size of
 * each entry is one, and recycles a bitmap when it is evicted for space.
 */
package com.hihonor.android.totemweather;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapLruCache extends LruCache {
    BitmapLruCache() {
        super(2);
    }

    @Override
    protected final void entryRemoved(boolean evicted, Object oldKey, Object oldValue, Object newValue) {
        String str = (String) oldKey;
        Bitmap bitmap = (Bitmap) oldValue;
        super.entryRemoved(evicted, str, bitmap, (Bitmap) newValue);
        // Only space evictions recycle; explicit removal or replacement (evicted false) leaves the
        // bitmap alone, and null or already recycled bitmaps are skipped.
        if (!evicted || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bitmap.recycle();
    }
}
