package com.huawei.android.totemweather.aar.utils;

import android.text.TextUtils;

/**
 * Utils
 *
 */
public class Utils {
    /**
     * TAG
     */
    public static final String TAG = "Utils";

    private static final String SPIT = "####";

    /**
     * 判断url是否可用，当前仅校验url非空
     *
     * @param url     需要判断的url
     * @param safeUrl 安全域名列表，当前未使用
     * @return true表示为url可用
     */
    public static boolean isSafeUrl(final String url, final String[] safeUrl) {
        // TextUtils.isEmpty treats null as empty, so a null url returns false instead of throwing.
        return !TextUtils.isEmpty(url);
    }
}
