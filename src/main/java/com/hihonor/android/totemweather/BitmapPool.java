/*
 * Contract for a pool of Bitmaps that are fetched by two ints and a config, returned with put,
 * cleared, or trimmed by a level.
 */
package com.hihonor.android.totemweather;

import android.graphics.Bitmap;

public interface BitmapPool {
    void clearMemory();

    Bitmap get(int i, int i2, Bitmap.Config config);

    Bitmap getDirty(int i, int i2, Bitmap.Config config);

    void put(Bitmap bitmap);

    void trimMemory(int i);
}
