// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.app;

import android.util.Log;

/**
 * Diagnostic event reporting, written to the log.
 */
public final class HiViewEx {
    private static final String TAG = "HiViewEx";

    private HiViewEx() {
    }

    /** An event with the given id and JSON content. */
    public static HiEventEx byJson(int eventId, String json) {
        return new HiEventEx(eventId, json);
    }

    /** Reports the event; here the diagnostic log is the sink. */
    public static void report(HiEventEx event) {
        if (event != null) {
            Log.i(TAG, "report " + event);
        }
    }
}
