/*
 * Adapts an AnimatedImageDrawable to ResourceInterface, exposing it under the plain Drawable
 * class, estimating its memory cost, and stopping its animation when it is recycled.
 */
package com.hihonor.android.totemweather;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

final class AnimatedDrawableResource implements ResourceInterface {
    private final AnimatedImageDrawable drawable;

    AnimatedDrawableResource(AnimatedImageDrawable drawable) {
        super();
        this.drawable = drawable;
    }

    @Override
    public final Class getResourceClass() {
        return Drawable.class;
    }

    // Estimated byte size: two ARGB_8888 frames of the intrinsic dimensions.
    @Override
    public final int getSize() {
        // For example, if bytesPerPixel returns 4, a 100 by 50 drawable counts as 4 * 2 * 100 * 50
        // = 40000.
        return BitmapSizeUtils.bytesPerPixel(Bitmap.Config.ARGB_8888) * 2 * this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight();
    }

    @Override
    public final Object get() {
        return this.drawable;
    }

    @Override
    public final void recycle() {
        // Stopping the animation and dropping its callbacks keeps a recycled drawable from driving
        // further redraws.
        this.drawable.stop();
        this.drawable.clearAnimationCallbacks();
    }
}
