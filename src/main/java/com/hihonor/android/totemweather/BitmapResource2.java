/*
 * Resource wrapper with two modes, chosen by the constructor. Type 0 holds a Bitmap and the
 * BitmapPool it goes back to. Type 1 holds Resources and an inner bitmap resource, and hands out a
 * new BitmapDrawable built over it. Every method switches on type, so the meaning of resource and
 * secondary changes with the mode.
 */
package com.hihonor.android.totemweather;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Initializable;

public final class BitmapResource2 implements ResourceInterface, Initializable {
    public final int type;
    /**
     * A Bitmap in type 0 and Resources in type 1.
     */
    private final Object resource;
    /**
     * The BitmapPool in type 0 and the wrapped inner resource in type 1.
     */
    private final Object secondary;

    /**
     * Both arguments must be non-null; the bitmap is checked first, so when both are null the
     * bitmap message is the one thrown.
     */
    public BitmapResource2(Bitmap bitmap, BitmapPool bitmapPool) {
        this.type = 0;
        if (bitmap != null) {
            this.resource = bitmap;
            if (bitmapPool != null) {
                this.secondary = bitmapPool;
                return;
            }
            throw new NullPointerException("BitmapPool must not be null");
        }
        throw new NullPointerException("Bitmap must not be null");
    }

    public BitmapResource2(Resources resources, ResourceInterface request3) {
        this.type = 1;
        AppContextHolder.checkNotNull(resources);
        this.resource = resources;
        AppContextHolder.checkNotNull(request3);
        this.secondary = request3;
    }

    /**
     * Returns null instead of throwing for a null bitmap, but a null pool with a real bitmap still
     * throws.
     */
    public static BitmapResource2 wrapBitmap(Bitmap bitmap, BitmapPool bitmapPool) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapResource2(bitmap, bitmapPool);
    }

    @Override
    public final int getSize() {
        // Type 1 reports the inner resource's size, because its drawable is built around that
        // resource's bitmap.
        switch (type) {
            case 0:
                return BitmapSizeUtils.getBitmapByteSize((Bitmap) resource);
            default:
                return ((ResourceInterface) secondary).getSize();
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (type) {
            case 0:
                return Bitmap.class;
            default:
                return BitmapDrawable.class;
        }
    }

    @Override
    public final Object get() {
        int i = type;
        Object res = resource;
        switch (i) {
            case 0:
                return (Bitmap) res;
            default:
                // Each call builds a fresh BitmapDrawable around whatever bitmap the inner
                // resource currently returns.
                return new BitmapDrawable((Resources) res, (Bitmap) ((ResourceInterface) secondary).get());
        }
    }

    @Override
    public final void initialize() {
        switch (type) {
            case 0:
                ((Bitmap) resource).prepareToDraw();
                return;
            default:
                // Type 1 forwards initialization only when the inner resource also implements
                // Initializable; otherwise it does nothing.
                ResourceInterface request3 = (ResourceInterface) secondary;
                if (request3 instanceof Initializable) {
                    ((Initializable) request3).initialize();
                    return;
                }
                return;
        }
    }

    @Override
    public final void recycle() {
        int i = type;
        Object pool = secondary;
        switch (i) {
            // Type 0 puts the bitmap back into the pool for reuse, and type 1 recycles the inner
            // resource.
            case 0:
                ((BitmapPool) pool).put((Bitmap) resource);
                return;
            default:
                ((ResourceInterface) pool).recycle();
                return;
        }
    }
}
