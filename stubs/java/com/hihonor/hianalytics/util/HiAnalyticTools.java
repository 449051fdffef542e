// Stand-in for the analytics SDK's switches (com.hihonor.hianalytics.util.HiAnalyticTools).
package com.hihonor.hianalytics.util;

import android.content.Context;
import android.util.Log;

/**
 * Global analytics switches: whether events are kept at all, and the SDK's log level.
 */
public final class HiAnalyticTools {
    private static volatile boolean reportEnabled = true;

    private static volatile int logLevel = Log.INFO;

    private HiAnalyticTools() {
    }

    public static void enableReport(boolean enabled) {
        reportEnabled = enabled;
        Log.i("HiAnalytics", "report " + (enabled ? "enabled" : "disabled"));
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * Sets the SDK's log level (android.util.Log levels).
     */
    public static void enableLog(Context context, int level) {
        logLevel = level;
    }

    /**
     * The priority the SDK's event lines are logged at.
     */
    public static int getLogLevel() {
        return logLevel;
    }
}
