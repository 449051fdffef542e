// Stand-in for com.hihonor.adsdk.common.log.Logger of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.log;

import android.util.Log;

/** The SDK's info log. */
public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
