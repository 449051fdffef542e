/*
 * Decides whether location data refers to China, either by delegating to HwDataInfo.isChina or by
 * comparing a country name, ignoring case, against fixed names. Null or empty input yields false.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.bean.HwDataInfo;
import com.huawei.android.totemweather.aarnoad.log.HwLog;

public class CityUtils {
    public static final String CHINA_COUNTRY = "China";

    public static final String CHINA_COUNTRY_C = "中國";

    public static final String CHINA_COUNTRY_CN = "中国";

    private static final String TAG = "CityUtils";

    public static boolean isChina(HwDataInfo hwDataInfo) {
        if (hwDataInfo == null) {
            HwLog.info(TAG, "isChina info = null");
            return false;
        }
        return hwDataInfo.isChina();
    }

    /**
     * Accepts the English name and both Chinese-script forms; the log line reports only the first
     * two comparisons.
     */
    public static boolean isCountryChina(HwDataInfo hwDataInfo) {
        if (hwDataInfo == null) {
            HwLog.info(TAG, "isCountryChina info = null");
            return false;
        }
        String country = hwDataInfo.getCountryName();
        if (TextUtils.isEmpty(country)) {
            HwLog.info(TAG, "isCountryChina countryName = null");
            return false;
        }
        HwLog.info(TAG, "isCountryChina " + CHINA_COUNTRY.equalsIgnoreCase(country) + " " +
                CHINA_COUNTRY_CN.equalsIgnoreCase(country));
        return CHINA_COUNTRY.equalsIgnoreCase(country) || CHINA_COUNTRY_CN.equalsIgnoreCase(country) ||
                CHINA_COUNTRY_C.equalsIgnoreCase(country);
    }

    /**
     * Unlike the HwDataInfo overload, this one does not check CHINA_COUNTRY_C, so that form
     * returns false here.
     */
    public static boolean isCountryChina(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return CHINA_COUNTRY.equalsIgnoreCase(str) || CHINA_COUNTRY_CN.equalsIgnoreCase(str);
    }
}
