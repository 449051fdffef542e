/*
 * Shared executor with core size 0 and maximum 1, so at most one worker thread runs queued tasks,
 * and it exits after 10 idle units of the given TimeUnit. getInstance() returns null until
 * setInstance() has been called.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WorkerPool extends ThreadPoolExecutor {
    public static final WorkerPoolCompanion lock = new WorkerPoolCompanion();

    // single pool
    private static volatile WorkerPool instance;

    public WorkerPool(TimeUnit timeUnit, LinkedBlockingQueue linkedBlockingQueue) {
        super(0, 1, 10, timeUnit, linkedBlockingQueue);
    }

    public static final WorkerPool getInstance() {
        return instance;
    }

    public static final void setInstance(WorkerPool workerPool) {
        instance = workerPool;
    }
}
