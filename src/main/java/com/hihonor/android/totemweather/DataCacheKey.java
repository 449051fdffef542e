/*
 * Cache key combining a source key and a signature: two keys are equal only when both parts are
 * equal, and the hash mixes them as source hash times 31 plus signature hash.
 */
package com.hihonor.android.totemweather;

import java.security.MessageDigest;

final class DataCacheKey implements CacheKey {
    private final CacheKey sourceKey;
    private final CacheKey signature;

    DataCacheKey(CacheKey sourceKey, CacheKey signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) obj;
            return this.sourceKey.equals(other.sourceKey) && this.signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (this.sourceKey.hashCode() * 31) + this.signature.hashCode();
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The source key is fed into the digest before the signature; swapping them would change
        // every disk key.
        this.sourceKey.updateDiskCacheKey(messageDigest);
        this.signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final String toString() {
        return "DataCacheKey{sourceKey=" + this.sourceKey + ", signature=" + this.signature + "}";
    }
}
