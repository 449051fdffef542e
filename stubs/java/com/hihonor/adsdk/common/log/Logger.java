// Stand-in for com.hihonor.adsdk.common.log.Logger of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.log;

/** Stand-in for Logger: only the members the app calls. */
public class Logger {
    public static void info(String a0, String a1) {
    }
}
