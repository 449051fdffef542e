/*
 * Static entry point for background work. It holds a cached thread pool for general tasks, a
 * single-thread executor for tasks that must run one after another, and a one-thread scheduler for
 * delayed tasks. It also starts three named HandlerThreads lazily so callers can build Handlers on
 * their Loopers. The executors are created when the class loads and are never shut down here. Each
 * HandlerThread is started on first request and reused afterwards, and the Looper getters are
 * synchronized so that concurrent first calls start only one thread of each kind.
 */
package com.huawei.android.totemweather.aar.composite.utils;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WeatherBackgroundWorker {
    private static final ExecutorService SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final ScheduledExecutorService SCHEDULED_EXECUTOR_SERVICE =
        Executors.newScheduledThreadPool(1);
    private static boolean sIsLoadedDefaultCityConfig;
    private static ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static HandlerThread sBackgroundWorkerThread;
    private static HandlerThread sLocationWorkerThread;
    private static HandlerThread sGlobalThread;

    public static void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        sExecutor.execute(runnable);
    }

    /**
     * Unlike execute, this has no null check. The scheduler has one thread, so a long-running
     * delayed task holds back every later one.
     */
    public static void executeDelayed(Runnable runnable, long l, TimeUnit timeUnit) {
        SCHEDULED_EXECUTOR_SERVICE.schedule(runnable, l, timeUnit);
    }

    /**
     * Tasks run one at a time, in the order they were submitted, on the same thread.
     */
    public static void executeInSingle(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        SINGLE_THREAD_EXECUTOR.execute(runnable);
    }

    /**
     * Synchronized on the class, so the check-then-create step cannot start two threads. The other
     * two Looper getters share the same lock.
     */
    public static synchronized Looper getBackgroundWorkerLooper() {
        if (sBackgroundWorkerThread == null) {
            sBackgroundWorkerThread = new HandlerThread("weather_background_worker");
            sBackgroundWorkerThread.start();
        }
        // getLooper waits until the freshly started thread has prepared its Looper, so the result
        // is ready for building a Handler.
        return sBackgroundWorkerThread.getLooper();
    }

    public static ExecutorService getExecutor() {
        return sExecutor;
    }

    public static synchronized Looper getLocationWorkerLooper() {
        if (sLocationWorkerThread == null) {
            sLocationWorkerThread = new HandlerThread("location_background_worker");
            sLocationWorkerThread.start();
        }
        return sLocationWorkerThread.getLooper();
    }

    public static synchronized Looper getWorkerLooper() {
        if (sGlobalThread == null) {
            sGlobalThread = new HandlerThread("weather_global_worker");
            sGlobalThread.start();
        }
        return sGlobalThread.getLooper();
    }

    /**
     * The returned Future gives back the callable's result or its exception. Tasks share the
     * cached pool used by execute.
     */
    public static <V> Future<V> submit(Callable<V> callable) {
        return sExecutor.submit(callable);
    }
}
