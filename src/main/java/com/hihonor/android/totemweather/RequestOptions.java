/*
 * Map from Option keys to values that also serves as a cache key. Equality and hash come from the
 * map contents, and updateDiskCacheKey feeds each entry into a MessageDigest through its own
 * Option.
 */
package com.hihonor.android.totemweather;

import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class RequestOptions implements CacheKey {
    private final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap();

    public final Object get(Option option) {
        SimpleArrayMap simpleArrayMap = values;
        // A key that was put wins even when its value is null; only an absent key falls back to
        // the option's own default.
        return simpleArrayMap.containsKey(option) ? simpleArrayMap.get(option) : option.getValue();
    }

    public final void putAll(RequestOptions requestOptions) {
        // Entries from the other options overwrite entries with equal keys here.
        values.putAll((SimpleArrayMap) requestOptions.values);
    }

    public final void remove(Option option) {
        values.remove(option);
    }

    public final void put(Option option, Object obj) {
        values.put(option, obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof RequestOptions) {
            return values.equals(((RequestOptions) obj).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + values + '}';
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Digests entries in the map's index order, each through the Option stored at that index.
        int index = 0;
        while (true) {
            SimpleArrayMap simpleArrayMap = values;
            if (index < simpleArrayMap.size()) {
                ((Option) simpleArrayMap.keyAt(index)).updateDigest(simpleArrayMap.valueAt(index), messageDigest);
                index++;
            } else {
                return;
            }
        }
    }
}
