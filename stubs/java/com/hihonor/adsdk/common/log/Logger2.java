// Stand-in for com.hihonor.adsdk.common.log.Logger2 of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.log;

import android.util.Log;

import java.util.Locale;

/** The SDK's log: android.util.Log with the SDK's level names; format arguments are applied with %s/%d. */
public final class Logger2 {
    private Logger2() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void hnadsc(String tag, String msg) {
        Log.i(tag, msg);
    }

    private static String format(String msg, Object... args) {
        if (args == null || args.length == 0 || msg == null) {
            return msg;
        }
        try {
            return String.format(Locale.ROOT, msg, args);
        } catch (java.util.IllegalFormatException e) {
            return msg;
        }
    }
}
