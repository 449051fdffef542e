package com.hihonor.android.totemweather;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Marks the start of a named UI trace (such as the home page's first screen) in the log, with the
 * page and the uptime it started at.
 */
public final class UiTraceHelper {
    private static final String TAG = "UiTraceHelper";

    private UiTraceHelper() {
    }

    public static void startTrace(Activity activity, String traceName) {
        String page = activity == null ? "" : activity.getClass().getSimpleName();
        Logger2.info(TAG, "startTrace " + traceName + " page=" + page + " uptime=" + SystemClock.uptimeMillis());
    }
}
