// Stand-in for the analytics SDK's internal logger (com.hihonor.hianalytics.HaLogger).
package com.hihonor.hianalytics;

import android.util.Log;

/**
 * Trace lines of the analytics SDK: each names the method that logged it.
 */
public final class HaLogger {
    private static final String TAG = "HiAnalyticsSdk";

    private HaLogger() {
    }

    private static String caller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        StackTraceElement at = stack.length > 2 ? stack[2] : null;
        return at == null ? "?" : at.getClassName() + "." + at.getMethodName() + ":" + at.getLineNumber();
    }

    public static void logDebug() {
        Log.d(TAG, caller());
    }

    public static void logInfo() {
        Log.i(TAG, caller());
    }
}
