/*
 * Writes error lines to the Android log, masking the text from package signature and URL whitelist
 * checks before it is written. logError and logPkgSignError write nothing when the message is
 * empty, and masking keeps part of each masked value readable.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public abstract class SafeLog {
    /**
     * Each character is tested on its own against this pattern; punctuation, spaces and other
     * symbols do not match and are kept as they are.
     */
    private static final Pattern MASK_PATTERN = Pattern.compile("[0-9]*[a-z|A-Z]*[一-龥]*");

    // Replaces every second digit, letter or CJK character with '*'
    private static String mask(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int length = str.length();
        // A single character is always fully hidden, even one the pattern would not match.
        if (1 == length) {
            return String.valueOf('*');
        }
        StringBuilder sb = new StringBuilder(length);
        // The count runs over matching characters only, so skipped symbols do not shift the
        // alternation: "ab-cd" becomes "a*-c*".
        int matchCount = 0;
        for (int index = 0; index < length; index++) {
            char charAt = str.charAt(index);
            if (MASK_PATTERN.matcher(String.valueOf(charAt)).matches()) {
                matchCount++;
                sb.append(matchCount % 2 == 0 ? '*' : charAt);
            } else {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }

    private static String format(String str, boolean masked) {
        StringBuilder sb = new StringBuilder(512);
        if (!TextUtils.isEmpty(str)) {
            if (masked) {
                sb.append(mask(str));
            } else {
                sb.append(str);
            }
        }
        return sb.toString();
    }

    public static void logError(String str, String str2) {
        if (!TextUtils.isEmpty(str2)) {
            Log.e(str, format(str2, false));
        }
    }

    public static void logPkgSignError(String str) {
        if (!TextUtils.isEmpty(str)) {
            Log.e("HiPkgSignManager", format(str, true));
        }
    }

    public static void logUrlWhiteListError(String str) {
        if (!TextUtils.isEmpty("onCheckError url is not in white list ") || !TextUtils.isEmpty(str)) {
            StringBuilder sb = new StringBuilder(512);
            if (!TextUtils.isEmpty("onCheckError url is not in white list ")) {
                sb.append("onCheckError url is not in white list ");
            }
            if (!TextUtils.isEmpty(str)) {
                sb.append(mask(str));
            }
            Log.e("SafeWebView", sb.toString());
        }
    }
}
