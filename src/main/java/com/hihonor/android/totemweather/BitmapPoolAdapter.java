package com.hihonor.android.totemweather;

import android.graphics.Bitmap;

/**
 * A BitmapPool that pools nothing: each get makes a new bitmap, and a bitmap handed back is neither
 * kept nor recycled, so its owner may still draw it.
 */
public class BitmapPoolAdapter implements BitmapPool {
    @Override
    public void clearMemory() {
        // Nothing is pooled, so there is nothing to clear.
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return get(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        // Not pooled: the bitmap stays with its owner.
    }

    @Override
    public void trimMemory(int level) {
        // Nothing is pooled, so there is nothing to trim.
    }
}
