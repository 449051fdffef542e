// Stand-in for the HTTP DNS SDK's logger (com.hihonor.hm.httpdns.utils.DnsLog).
package com.hihonor.hm.httpdns.utils;

import android.util.Log;

/**
 * HTTP DNS log: debug lines only while enabled, warnings always.
 */
public final class DnsLog {
    private static volatile boolean enabled;

    private DnsLog() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
