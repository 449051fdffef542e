/*
 * A cache key wrapping any non-null object. Equality and hash code delegate to the wrapped value,
 * and the disk-cache digest is fed the value's toString bytes in CacheKey.CHARSET.
 */
package com.hihonor.android.totemweather;

import java.security.MessageDigest;

public final class ObjectKey implements CacheKey {
    private final Object value;

    public ObjectKey(Object obj) {
        AppContext.checkNotNull(obj);
        this.value = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ObjectKey)) {
            return false;
        }
        ObjectKey objectKey = (ObjectKey) obj;
        // Keys match only when their values are equal. A key over the String "1" and one over the
        // Integer 1 are unequal here, yet they feed identical bytes to the digest, because both
        // toString as "1".
        return this.value.equals(objectKey.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.value + '}';
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(this.value.toString().getBytes(CacheKey.CHARSET));
    }
}
