/*
 * Wraps android.util.Log so every tag gets LOG_PREFIX prepended, and formatted messages use fixed
 * Chinese-locale formatting.
 */
package com.dorbebex.mage.weather;

import android.util.Log;

import java.util.Locale;

public class LogUtil {

    public static boolean debug = true;
    /**
     * Public and mutable, so changing it renames the tags of all later log calls.
     */
    public static String LOG_PREFIX = "VFX_";

    public static void d(String tag, String msg) {
        Log.d(LOG_PREFIX + tag, msg);
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(LOG_PREFIX + tag, String.format(Locale.CHINA, format, args));
    }

    public static void e(String tag, String msg) {
        Log.e(LOG_PREFIX + tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(LOG_PREFIX + tag, msg, tr);
    }

    /**
     * The message is always run through String.format, so a literal percent sign in it must be
     * written as %%.
     */
    public static void i(String tag, String format, Object... args) {
        Log.i(LOG_PREFIX + tag, String.format(Locale.CHINA, format, args));
    }

    public static void w(String tag, String format, Object... args) {
        Log.w(LOG_PREFIX + tag, String.format(Locale.CHINA, format, args));
    }

}
