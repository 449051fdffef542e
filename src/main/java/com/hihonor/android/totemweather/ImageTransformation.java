package com.hihonor.android.totemweather;

import android.content.Context;

/**
 * A transformation of a decoded image resource (blur, resize, ...), keyed for the disk cache
 * through CacheKey.
 */
public interface ImageTransformation extends CacheKey {
    /**
     * Transforms resource for a target of outWidth by outHeight pixels and returns the result,
     * which may be the resource itself.
     */
    ResourceInterface transform(Context context, ResourceInterface resource, int outWidth, int outHeight);
}
