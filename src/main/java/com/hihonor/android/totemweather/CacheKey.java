package com.hihonor.android.totemweather;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A data object that uniquely identifies some data that is cached to disk.
 */
public interface CacheKey {
    Charset CHARSET = Charset.forName("UTF-8");

    boolean equals(Object o);

    int hashCode();

    /**
     * Keys that are equal must write the same bytes to the digest.
     */
    void updateDiskCacheKey(MessageDigest messageDigest);
}
