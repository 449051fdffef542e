// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwcommon.utils;

import android.util.Log;

/**
 * UI kit event reporting.
 */
public final class HnHieventUtil {
    private static final String TAG = "HnHieventUtil";

    private HnHieventUtil() {
    }

    /** Reports a widget usage event: the loading class, the event and its value (the log is the sink). */
    public static void b(String loader, String event, String value) {
        Log.i(TAG, loader + " " + event + "=" + value);
    }
}
