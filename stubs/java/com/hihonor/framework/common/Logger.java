// Stand-in for the network framework's logger (com.hihonor.framework.common.Logger): writes to android.util.Log.
package com.hihonor.framework.common;

import android.util.Log;

/**
 * Framework logger: each call is one android.util.Log line; a format with arguments is filled in
 * with String.format.
 */
public final class Logger {
    private Logger() {
    }

    private static String text(String msg, Object... args) {
        if (msg == null) {
            return "";
        }
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void v(String tag, String msg, Object... args) {
        Log.v(tag, text(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, text(msg, args));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, text(msg, args));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
