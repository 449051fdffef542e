package com.hihonor.android.totemweather;

import android.os.Build;

/**
 * The device's ROM version strings, as the app reports them elsewhere.
 */
public final class SystemInfoUtils {
    private SystemInfoUtils() {
    }

    /**
     * The full ROM build string (Build.DISPLAY, what push and analytics send as the ROM version).
     */
    public static String getRomVersionAll() {
        return Build.DISPLAY;
    }

    /**
     * The magic system version, used when the build string is empty.
     */
    public static String getRomVersionFallback() {
        return DeviceUtils.getMagicVersion();
    }
}
