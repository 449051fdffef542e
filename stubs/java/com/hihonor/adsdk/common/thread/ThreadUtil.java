// Stand-in for com.hihonor.adsdk.common.thread.ThreadUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.thread;

/** Stand-in for ThreadUtil: only the members the app calls. */
public class ThreadUtil {
    public static void execute(Object a0) {
    }
}
