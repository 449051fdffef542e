// Stand-in for the analytics SDK's background executor (com.hihonor.hianalytics.HaTaskExecutor).
package com.hihonor.hianalytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One background thread for the analytics SDK's tasks, and the interval of full reports.
 */
public final class HaTaskExecutor {
    private static final long REPORT_ALL_INTERVAL_SECONDS = 24L * 60L * 60L;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "HaTaskExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private HaTaskExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return EXECUTOR.submit(task);
    }

    /**
     * Seconds between two full reports.
     */
    public static long getReportAllInterval() {
        return REPORT_ALL_INTERVAL_SECONDS;
    }
}
