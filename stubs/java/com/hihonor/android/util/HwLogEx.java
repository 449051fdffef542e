// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.util;

import android.util.Log;

/**
 * Diagnostic log extras.
 */
public final class HwLogEx {
    private HwLogEx() {
    }

    /** Writes a big-data diagnostic line; the log is the sink here. */
    public static void dubaie(String tag, String msg) {
        Log.i(tag, msg);
    }
}
