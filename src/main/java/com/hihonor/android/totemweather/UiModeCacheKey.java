package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.res.Configuration;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * An implementation of {@link CacheKey} that combines a signature key with the night mode bits of the ui mode.
 */
public final class UiModeCacheKey implements CacheKey {
    /**
     * uiModeKey.
     */
    private final int uiMode;

    /**
     * encapsulate {@code CacheKey}.
     */
    private final CacheKey key;

    /**
     * private constructor.
     *
     * @param uiModeKey uiModeKey.
     * @param cacheKey  cacheKey.
     */
    private UiModeCacheKey(int uiModeKey, CacheKey cacheKey) {
        uiMode = uiModeKey;
        key = cacheKey;

    }

    /**
     * of.
     *
     * @param context context object
     * @return UiModeCacheKey instance.
     */
    public static UiModeCacheKey of(Context context) {
        CacheKey key = AppVersionSignatures.getVersionSignature(context);
        int uiMode = context.getResources().getConfiguration().uiMode;
        // Keeps only the night-mode bits, so other uiMode changes such as the device type reuse
        // the same key. Example: uiMode 0x21 becomes 0x20.
        uiMode &= Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_NIGHT_NO;
        return new UiModeCacheKey(uiMode, key);
    }

    /**
     * equals.
     *
     * @param obj the reference object with which to compare.
     * @return {@code true} if this object is the same as the obj
     * argument; {@code false} otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj instanceof UiModeCacheKey) {
            UiModeCacheKey other = (UiModeCacheKey) obj;
            // Both fields must match, and hashCode mixes the same two fields, so equal keys always
            // hash alike.
            ret = uiMode == other.uiMode && key.equals(other.key);
        }
        return ret;
    }

    /**
     * override hashCode.
     *
     * @return the hashcode.
     */
    @Override
    public int hashCode() {
        return BitmapSizeUtils.hash(uiMode, key);
    }

    /**
     * updateDiskCacheKey.
     *
     * @param messageDigest An object to receive and digest the given bytes.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
        // Four big-endian bytes of uiMode follow the signature bytes. Changing this order changes
        // every disk key.
        ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES).putInt(uiMode);
        messageDigest.update(buffer.array());
    }
}
