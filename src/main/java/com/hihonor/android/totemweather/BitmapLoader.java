package com.hihonor.android.totemweather;

import android.graphics.Bitmap;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Bitmap loader.
 */
public abstract class BitmapLoader {
    /**
     * key for bitmap cache.
     */
    private String key;

    /**
     * use key to fetch bitmap.
     *
     * @return key for bitmap
     */
    final String getKey() {
        return key;
    }

    /**
     * load bitmap.
     */
    public abstract void load();

    /**
     * bitmap loaded, apply it.
     *
     * @param bitmap bitmap loaded
     */
    protected abstract void apply(Bitmap bitmap);

    /**
     * build bitmap key with url and factor.
     *
     * @param url    url of bitmap
     * @param factor factor to build key
     */
    final void setKey(String url, String factor) {
        key = buildKey(url, factor);
    }

    /**
     * Generate a key used for bitmap cache with url and factor.
     *
     * @param url    url of bitmap
     * @param factor factor to build key
     * @return build key
     */
    public static String buildKey(String url, String factor) {
        String keyMd5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Only the url is hashed, using the platform default charset. A null url throws
            // NullPointerException.
            byte[] hash = md.digest(url.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // %02x gives two lowercase hex digits per byte, with negative bytes taken as
                // unsigned, so an MD5 is always 32 characters.
                sb.append(String.format("%02x", b));
            }
            keyMd5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger2.error("SHA", "getMd5 Exception. " + e.getMessage());
        }
        // Key format is factor, "_", then the hex hash. Example: factor "bg" gives "bg_" plus 32
        // hex characters.
        return StringUtils.concat(factor, "_", keyMd5);
    }
}
