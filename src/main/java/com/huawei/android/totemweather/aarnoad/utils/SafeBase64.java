/*
 * Wraps each android.util.Base64 encode and decode overload in a catch-all that logs the exception
 * message and returns an empty byte array or "" instead of throwing. Because of this, a caller
 * cannot tell a failed call from valid empty input or output, and must treat an empty result as a
 * possible failure.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.util.Base64;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

/**
 * base64全局级的异常处理
 *
 */
public class SafeBase64 {
    private static final String TAG = "SafeBase64";

    private SafeBase64() {
    }

    public static byte[] decode(byte[] input, int flags) {
        try {
            // Malformed input that makes Base64.decode throw ends here as an empty array.
            return Base64.decode(input, flags);
        } catch (Exception e) {
            HwLog.error(TAG, "decode Exception e = " + e.getMessage());
        }
        return new byte[0];
    }

    public static byte[] encode(byte[] input, int flags) {
        try {
            return Base64.encode(input, flags);
        } catch (Exception e) {
            HwLog.error(TAG, "decode Exception e = " + e.getMessage());
        }
        return new byte[0];
    }

    public static String encodeToString(byte[] input, int flags) {
        try {
            // Returns "" on any exception, the same value as encoding empty input.
            return Base64.encodeToString(input, flags);
        } catch (Exception e) {
            HwLog.error(TAG, "encodeToString Exception e = " + e.getMessage());
        }
        return "";
    }

    public static byte[] decode(byte[] input, int offset, int len, int flags) {
        try {
            // Offset and length are passed on unchecked; a range outside the array makes the
            // wrapped call throw, and this method then returns an empty array.
            return Base64.decode(input, offset, len, flags);
        } catch (Exception e) {
            HwLog.error(TAG, "decode Exception e = " + e.getMessage());
        }
        return new byte[0];
    }

    public static byte[] encode(byte[] input, int offset, int len, int flags) {
        try {
            return Base64.encode(input, offset, len, flags);
        } catch (Exception e) {
            HwLog.error(TAG, "decode Exception e = " + e.getMessage());
        }
        return new byte[0];
    }

    public static String encodeToString(byte[] input, int offset, int len, int flags) {
        try {
            return Base64.encodeToString(input, offset, len, flags);
        } catch (Exception e) {
            HwLog.error(TAG, "encodeToString Exception e = " + e.getMessage());
        }
        return "";
    }

    public static byte[] decode(String str, int flags) {
        try {
            // The String overload behaves like the byte overload: any exception, including bad
            // padding or illegal characters, yields an empty array.
            return Base64.decode(str, flags);
        } catch (Exception e) {
            HwLog.error(TAG, "decode Exception e = " + e.getMessage());
        }
        return new byte[0];
    }
}
