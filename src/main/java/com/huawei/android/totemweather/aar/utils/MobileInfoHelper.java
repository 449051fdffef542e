/*
 * Static helper for phone identifiers; getCacheOAID hands back the process-wide oaId field, so
 * every caller sees the same cached string.
 */
package com.huawei.android.totemweather.aar.utils;

import android.content.Context;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;

/**
 * 手机信息帮助类
 *
 */
@NoProguard
public class MobileInfoHelper {
    private static final String TAG = "MobileInfoHelper";

    private static String oaId = "";

    /**
     * 获取OAID
     *
     * @param context context
     * @return oaid
     */
    public static String getOaid(Context context) {
        return "";
    }

    /**
     * getCacheOAID
     *
     * @return String
     * 获取缓存的oaid
     */
    public static String getCacheOAID() {
        return oaId;
    }
}
