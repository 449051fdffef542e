package com.huawei.android.totemweather.aarnoad.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

/**
 * StringUtils
 */
public class StringUtil {
    public static final String EMPTY = "";
    private static final String TAG = "StringUtils";
    private static final String BASE_AMP = "&amp;";
    private static final String BASE_LT = "&lt;";
    private static final String BASE_GT = "&gt;";
    private static final String BASE_QUOT = "&quot;";
    private static final char CHINESE_SPACE = 12288; // 12288:Chinese space asUndisplayable
    private static final char NO_BREAK_SPACE = 160;  // 160:no break space asUndisplayable

    /**
     * @return String
     */
    public static String substring(String tobeCut, int beginIndex) {
        if (tobeCut == null || tobeCut.length() < beginIndex || beginIndex < 0) {
            return "";
        }
        try {
            return tobeCut.substring(beginIndex);
        } catch (Exception e) {
            HwLog.error(TAG, "substring exception: " + e.getMessage());
            return "";
        }
    }

    public static String substring(String tobeCut, int beginIndex, int endIndex) {
        if (tobeCut == null || beginIndex < 0 || endIndex > tobeCut.length() || endIndex < beginIndex) {
            return "";
        }
        try {
            return tobeCut.substring(beginIndex, endIndex);
        } catch (Exception e) {
            HwLog.error(TAG, "substring: " + e.getMessage());
            return "";
        }
    }

    /**
     * Defensive handling of non-existent keys
     * @param uri
     * @param key
     * @return
     */
    public static String getQueryParameter(Uri uri, String key) {
        if (uri == null || TextUtils.isEmpty(key)) {
            return EMPTY;
        }
        try {
            return uri.getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            HwLog.error(TAG, "getQueryParameter UnsupportedOperationException " + HwLog.printException(e));
        } catch (Exception e) {
            HwLog.error(TAG, "getQueryParameter Exception " + e.getMessage());
        }

        return EMPTY;
    }

    /**
     * 判断字符串是否为空
     *
     * @param str
     * @return
     */
    public static boolean isBlank(String str) {
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(StringUtil.strPrune(str));
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() != 0;
    }

    private static boolean isUndisplayable(char c) {
        return c <= ' '
            || c == CHINESE_SPACE
            || c == NO_BREAK_SPACE;
    }

    private static boolean matches(char c) {
        // This check will also exclude the NBSP char
        switch (c) {
            case ' ':
            case '\t':
            case '\n':
            case '\u000B':
            case '\f':
            case '\r':
            case '\u0085':
            case '\u1680':
            case '\u2000':
            case '\u2001':
            case '\u2002':
            case '\u2003':
            case '\u2004':
            case '\u2005':
            case '\u2006':
            case '\u2008':
            case '\u2009':
            case '\u200A':
            case '\u2028':
            case '\u2029':
            case '\u205F':
            case '\u3000':
                return true;
            case '\u2007':
                return false;
            default:
                return false;
        }
    }

    public static String replaceKeyValueInUrl(String url, String key, String value) {
        if (TextUtils.isEmpty(url)
                || TextUtils.isEmpty(key)
                || TextUtils.isEmpty(value)
                || TextUtils.isEmpty(StringUtil.getQueryParameter(Uri.parse(url), key))) {
            return url;
        }
        return UrlUtils.appendQueryParameter(UrlUtils.deleteKeyValueInUrl(url, key), key, value);
    }

    /**
     * strip impure
     *
     * @param impure
     * @return String
     */
    public static String strPrune(String impure) {
        int len = impure.length();
        int st = 0;

        while ((st < len) && (isUndisplayable(impure.charAt(st)))) {
            st++;
        }
        while ((st < len) && (isUndisplayable(impure.charAt(len - 1)))) {
            len--;
        }
        return ((st > 0) || (len < impure.length())) ? StringUtil.substring(impure, st, len) : impure;
    }

    public static CharSequence trimFrom(CharSequence text) {
        int len = text.length() - 1;
        int st = 0;

        while ((st <= len) && matches(text.charAt(len))) {
            len--;
        }
        return text.subSequence(0, len + 1);
    }

    /**
     * to unescape HTML entities
     *
     * @param from string to unescape
     * @return unescaped string
     */
    public static String unEscapeCharacter(String from) {
        if (TextUtils.isEmpty(from)) {
            return EMPTY;
        }
        if (from.contains(BASE_QUOT)) {
            from = from.replace(BASE_QUOT, "\"");
        }
        if (from.contains(BASE_LT)) {
            from = from.replace(BASE_LT, "<");
        }
        if (from.contains(BASE_GT)) {
            from = from.replace(BASE_GT, ">");
        }
        if (from.contains(BASE_AMP)) {
            from = from.replace(BASE_AMP, "&");
        }
        return from;
    }
}
