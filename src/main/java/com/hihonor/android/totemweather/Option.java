/*
 * Pairs a required string key with an optional value and a DigestUpdater that feeds the key's
 * bytes and a given value into a MessageDigest. Identity rests on the key alone: equals and
 * hashCode ignore the value and the encoder. The factories differ only in whether a value or an
 * encoder is supplied.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option {
    // An option made without an encoder adds nothing to the cache-key digest.
    private static final DigestUpdater DEFAULT_CONVERTER = (data, input, digest) -> { };
    private final DigestUpdater encoder;
    /**
     * Encoded with CacheKey.CHARSET on the first updateDigest call and reused after; volatile so
     * other threads see the stored array.
     */
    private volatile byte[] keyBytes;
    private final String key;
    private final Object value;

    private Option(String key, Object value, DigestUpdater encoder) {
        // Null and "" keys are both rejected.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.encoder = encoder;
    }

    public static Option create(String key, Number value, DigestUpdater encoder) {
        return new Option(key, value, encoder);
    }

    public static Option of(Object value, String key) {
        return new Option(key, value, DEFAULT_CONVERTER);
    }

    public static Option ofKey(String key) {
        return new Option(key, null, DEFAULT_CONVERTER);
    }

    public final Object getValue() {
        return this.value;
    }

    public final void updateDigest(Object value, MessageDigest messageDigest) {
        DigestUpdater encoder = this.encoder;
        if (keyBytes == null) {
            keyBytes = key.getBytes(CacheKey.CHARSET);
        }
        // The value passed in, not the stored one, goes to the encoder.
        encoder.updateDigest(keyBytes, value, messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Option) {
            return key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.concat(new StringBuilder("Option{key='"), key, "'}");
    }
}
