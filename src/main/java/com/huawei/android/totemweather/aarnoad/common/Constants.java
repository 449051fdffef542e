package com.huawei.android.totemweather.aarnoad.common;

import com.huawei.android.totemweather.aarnoad.utils.systeminterface.SystemSDKHelper;

/**
 * Values shared by the library pages: whether the device is a tablet, and the app's version name,
 * read once and kept for the process.
 */
public final class Constants {
    /** True on a tablet (the build characteristics name "tablet"). */
    public static final boolean IS_TABLET =
            SystemSDKHelper.getSystemProperties("ro.build.characteristics", "").contains("tablet");

    private static volatile String sWeatherVersionName;

    private Constants() {
    }

    public static String getWeatherVersionName() {
        return sWeatherVersionName;
    }

    public static void setWeatherVersionName(String weatherVersionName) {
        sWeatherVersionName = weatherVersionName;
    }
}
