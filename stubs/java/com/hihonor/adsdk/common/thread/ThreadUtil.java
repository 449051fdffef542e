// Stand-in for com.hihonor.adsdk.common.thread.ThreadUtil of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs SDK work on a background thread. */
public final class ThreadUtil {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadUtil() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
