package com.huawei.android.totemweather.aarnoad.log;

import android.util.Log;

/**
 * Logging facade of the ad module: writes tag and message through android.util.Log.
 */
public final class HwLog {
    private HwLog() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Describes an exception for a log line: its class name and message, for example
     * "JSONException: Value x is not an object". A null throwable gives an empty string.
     */
    public static String printException(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        return throwable.getClass().getSimpleName() + ": " + throwable.getMessage();
    }
}
