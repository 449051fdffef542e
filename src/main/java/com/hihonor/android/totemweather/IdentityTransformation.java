/*
 * Singleton image transformation that returns the resource unchanged and writes nothing to the
 * disk cache key, so applying it leaves both the image and its key as they were.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation implements ImageTransformation {
    private IdentityTransformation() {
    }

    public static IdentityTransformation getInstance() {
        return instance;
    }

    private static final IdentityTransformation instance = new IdentityTransformation();

    /**
     * Width and height are ignored; the same resource object comes back.
     */
    @Override public final ResourceInterface transform(Context context, ResourceInterface resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Leaves the digest untouched, so keys built with and without it are equal.
     */
    @Override public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
