/*
 * A singleton CacheKey with no data: getInstance always returns the one shared instance, and
 * toString gives a fixed name.
 */
package com.hihonor.android.totemweather;

import java.security.MessageDigest;

public final class EmptySignature implements CacheKey {
    
    private static final EmptySignature INSTANCE = new EmptySignature();
    
    private EmptySignature() {
    }
    
    public static EmptySignature getInstance() {
        return INSTANCE;
    }
    
    public final String toString() {
        return "EmptySignature";
    }
    
    /**
     * Leaves the digest untouched, so this key adds no bytes to any disk cache key.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
    }
}
