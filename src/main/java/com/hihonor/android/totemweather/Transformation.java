/*
 * Transformation that is also a cache key and maps one resource to another.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

public interface Transformation extends CacheKey
{
    ResourceInterface transform(Context context, ResourceInterface resource, int i, int i2);
}
