// Stand-in for the updater SDK's logger (com.hihonor.updater.installsdk.log.Logger2).
package com.hihonor.updater.installsdk.log;

import android.util.Log;

/**
 * Updater SDK log lines.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
