/*
 * Handles tasks that the disk I/O thread pool refuses by logging an overflow error and nothing
 * else. The rejected task is neither run nor rethrown. One shared INSTANCE serves every pool that
 * installs it.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class DiskIoRejectedExecutionHandler implements RejectedExecutionHandler {
    public static final DiskIoRejectedExecutionHandler INSTANCE = new DiskIoRejectedExecutionHandler();

    @Override // java.util.concurrent.RejectedExecutionHandler
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        BuildersKt.logError("AppExecutors", "rejectedExecution: disk io executor queue overflow");
    }
}
