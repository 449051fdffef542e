/*
 * Base for bitmap transformations that resize. transform checks the requested size, replaces
 * Integer.MIN_VALUE with the source bitmap's own width or height, and hands the bitmap, a
 * BitmapPool and the final size to the subclass's transformBitmap. If the result equals the input
 * bitmap, the original resource is returned; otherwise the new bitmap is wrapped with the pool.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class ResizingTransformation implements ImageTransformation {
    protected abstract Bitmap transformBitmap(BitmapPool bitmapPool, Bitmap bitmap, int i, int i2);

    @Override
    public final ResourceInterface transform(Context context, ResourceInterface resourceInterface, int i, int i2) {
        int width;
        int height;
        if (!BitmapSizeUtils.isValidSize(i, i2)) {
            throw new IllegalArgumentException(LogUtils.concat("Cannot apply transformation on width: ", i,
                    " or height: ", i2, " less than or equal to zero and not Target.SIZE_ORIGINAL"));
        }
        BitmapPool c = com.bumptech.glide.b.a(context).c();
        Bitmap bitmap = (Bitmap) resourceInterface.get();
        // Integer.MIN_VALUE is the original-size marker named in the error message, so a 400x300
        // bitmap requested at (MIN_VALUE, 150) is passed on as 400x150.
        if (i == Integer.MIN_VALUE) {
            width = bitmap.getWidth();
        } else {
            width = i;
        }
        if (i2 == Integer.MIN_VALUE) {
            height = bitmap.getHeight();
        } else {
            height = i2;
        }
        Bitmap transformBitmap = transformBitmap(c, bitmap, width, height);
        if (bitmap.equals(transformBitmap)) {
            return resourceInterface;
        }
        return BitmapResource2.wrapBitmap(transformBitmap, c);
    }
}
