package com.hihonor.android.totemweather;

import android.util.Log;

/**
 * The app's main logger: every method takes a tag and a message and writes them through
 * android.util.Log. The short names (d, i, w, e, b, c) and the long ones log at the same levels;
 * messages below {@link #level} are dropped.
 */
public final class Logger2 {
    /** The lowest Log priority that is written. */
    public static int level = Log.DEBUG;

    private Logger2() {
    }

    private static void println(int priority, String tag, String msg) {
        if (priority >= level) {
            Log.println(priority, tag == null ? "Weather" : tag, msg == null ? "null" : msg);
        }
    }

    private static String format(String format, Object... args) {
        try {
            return String.format(java.util.Locale.ROOT, format, args);
        } catch (java.util.IllegalFormatException e) {
            return format;
        }
    }

    public static void verbose(String tag, String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    public static void v(String tag, String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    /** Logs String.format(format, args) at verbose level. */
    public static void v(String tag, String format, Object... args) {
        println(Log.VERBOSE, tag, format(format, args));
    }

    public static void logVerbose(String tag, String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    /** Logs a trace line, at verbose level. */
    public static void trace(String tag, String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    /** Logs String.format(format, args) at info level. */
    public static void i(String tag, String format, Object... args) {
        println(Log.INFO, tag, format(format, args));
    }

    public static void info(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    /** Logs String.format(format, args) at info level. */
    public static void info(String tag, String format, Object... args) {
        println(Log.INFO, tag, format(format, args));
    }

    public static void b(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void log(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void record(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void print(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    /** Logs an ad SDK line at info level. */
    public static void hnadsc(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    /** Logs msg and the throwable's stack trace as a warning. */
    public static void w(String tag, String msg, Throwable th) {
        println(Log.WARN, tag, msg + '\n' + Log.getStackTraceString(th));
    }

    public static void warn(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void warning(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    /** Appends the throwable's message to sb and logs the whole line as a warning. */
    public static void appendErrorAndWarn(Throwable th, StringBuilder sb, String tag) {
        sb.append(th.getMessage());
        println(Log.WARN, tag, sb.toString());
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void c(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void logError(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void logException(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void logFailure(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }
}
