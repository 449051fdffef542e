/*
 * Runs logging tasks one at a time, in posting order, on a single background thread started when
 * the class loads.
 */
package com.huawei.android.totemweather.aarnoad.log.impl;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 日志任务处理工具
 */
final class LogTaskUtils {
    private static final HandlerThread WORKER_THREAD = new HandlerThread("LoggerThread");
    private static final Handler WORKER;

    static {
        // The thread must be started before its looper is read for the Handler.
        WORKER_THREAD.start();
        WORKER = new Handler(WORKER_THREAD.getLooper());
    }

    private LogTaskUtils() {
    }

    static void post(Runnable task) {
        WORKER.post(task);
    }
}
