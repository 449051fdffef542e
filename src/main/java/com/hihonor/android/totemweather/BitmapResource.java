/*
 * Wraps a Bitmap as a ResourceInterface: it reports Bitmap as the resource class, returns the
 * wrapped bitmap, and reports its byte size as computed by BitmapSizeUtils.
 */
package com.hihonor.android.totemweather;

import android.graphics.Bitmap;

final class BitmapResource implements ResourceInterface {
    private final Bitmap bitmap;

    BitmapResource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public final int getSize() {
        return BitmapSizeUtils.getBitmapByteSize(bitmap);
    }

    @Override
    public final Class getResourceClass() {
        return Bitmap.class;
    }

    @Override
    public final Object get() {
        return bitmap;
    }

    @Override
    public final void recycle() {
    }
}
