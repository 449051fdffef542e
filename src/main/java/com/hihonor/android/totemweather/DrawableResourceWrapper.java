/*
 * Wraps a non-null Drawable as a resource and estimates its memory size from its intrinsic
 * dimensions at four bytes per pixel. wrap returns null for a null drawable, and recycle does
 * nothing.
 */
package com.hihonor.android.totemweather;

import android.graphics.drawable.Drawable;

final class DrawableResourceWrapper extends DrawableResourceBase {

    private DrawableResourceWrapper(Drawable drawable) {
        super(drawable);
    }

    static ResourceInterface wrap(Drawable drawable) {
        if (drawable != null) {
            return new DrawableResourceWrapper(drawable);
        }
        return null;
    }

    @Override
    public final int getSize() {
        Drawable drawable = this.drawable;
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        int bytesPerPixel = 4; // 4 bytes per pixel
        // Example: 100 x 50 gives 20000. An unknown dimension is -1 on Android, so the product can
        // be zero or negative; Math.max keeps the size at least 1.
        return Math.max(1, height * width * bytesPerPixel);
    }

    @Override
    public final Class getResourceClass() {
        return this.drawable.getClass();
    }

    @Override
    public final void recycle() {
        // No-op
    }
}
