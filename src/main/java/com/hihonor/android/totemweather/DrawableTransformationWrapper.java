/*
 * Equality, hashing and the disk cache key all come only from the inner transformation, so two
 * wrappers that differ only in requireBitmap are treated as the same transformation.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

/**
 * Applies a bitmap transformation to a drawable resource by converting it to a bitmap first.
 */
public final class DrawableTransformationWrapper implements ImageTransformation {
    private final ImageTransformation transformation;
    /**
     * Chooses what happens when the drawable cannot be turned into a bitmap: true throws
     * IllegalArgumentException, false hands back the original resource untouched.
     */
    private final boolean requireBitmap;

    public DrawableTransformationWrapper(ImageTransformation imageTransformation, boolean requireBitmap) {
        this.transformation = imageTransformation;
        this.requireBitmap = requireBitmap;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof DrawableTransformationWrapper) {
            return this.transformation.equals(((DrawableTransformationWrapper) other).transformation);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.transformation.hashCode();
    }

    @Override
    public final ResourceInterface transform(Context context, ResourceInterface resourceInterface, int width, int height) {
        // The bitmap pool comes from the image library instance tied to this context and is passed
        // to the drawable-to-bitmap conversion.
        BitmapPool bmpPool = com.bumptech.glide.b.a(context).c();
        Drawable drawable = (Drawable) resourceInterface.get();
        BitmapResourceHolder bitmap = BuildersKt.drawableToBitmap(bmpPool, drawable, width, height);
        if (bitmap == null) {
            if (this.requireBitmap) {
                throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
            }
            return resourceInterface;
        }
        ResourceInterface transformed = this.transformation.transform(context, bitmap, width, height);
        // If the inner transformation returned a resource equal to the converted bitmap, nothing
        // changed. That intermediate is recycled and the caller keeps the original drawable
        // resource.
        if (transformed.equals(bitmap)) {
            transformed.recycle();
            return resourceInterface;
        }
        // Otherwise the changed result is wrapped together with the app resources into a new
        // BitmapResourceHolder.
        Resources resources = context.getResources();
        return new BitmapResourceHolder(resources, transformed);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.transformation.updateDiskCacheKey(messageDigest);
    }
}
