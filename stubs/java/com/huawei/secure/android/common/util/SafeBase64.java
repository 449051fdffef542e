// Stand-in for the security SDK's Base64 helper (com.huawei.secure.android.common.util.SafeBase64).
package com.huawei.secure.android.common.util;

import android.util.Base64;
import android.util.Log;

/**
 * Base64 that answers an empty array instead of throwing on bad input.
 */
public final class SafeBase64 {
    private SafeBase64() {
    }

    public static byte[] decode(String str, int flags) {
        if (str == null) {
            return new byte[0];
        }
        try {
            return Base64.decode(str, flags);
        } catch (IllegalArgumentException e) {
            Log.w("SafeBase64", "decode: not Base64");
            return new byte[0];
        }
    }
}
