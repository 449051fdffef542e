/*
 * Sends Runnables to one of three places: a background HandlerThread through WORKER, the main
 * looper through MAIN_WORKER, or a thread pool through submit. The static block starts the
 * HandlerThread before asking for its looper and falls back to the main looper when none is
 * returned, so WORKER always gets a looper. Tasks posted through post or postDelayed run one at a
 * time on that looper.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundTaskUtils {
    /**
     * Core size 2 and maximum 5 over an unbounded LinkedBlockingQueue; ThreadPoolExecutor adds
     * threads past the core only when the queue is full, so at most 2 pool threads run.
     */
    private static final ThreadPoolExecutor CORE_THREAD_POOL = new ThreadPoolExecutor(2, 5, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue());

    private static final Looper LOOPER;

    private static final Handler MAIN_WORKER;

    private static final String TAG = "BackgroundTaskUtils";

    private static final Handler WORKER;

    private static final HandlerThread WORKER_THREAD = new HandlerThread("handle_background_task");
    static {
        WORKER_THREAD.start();
        // getLooper waits until the started thread has prepared its looper and returns null only
        // if the thread is not alive, which is why the fallback exists.
        LOOPER = WORKER_THREAD.getLooper();
        Looper looper;
        if (LOOPER == null) {
            looper = Looper.getMainLooper();
        } else {
            looper = LOOPER;
        }
        WORKER = new Handler(looper);
        Looper mainLooper = Looper.getMainLooper();
        Handler handler = new Handler(mainLooper);
        MAIN_WORKER = handler;
    }

    private BackgroundTaskUtils() {
    }

    /**
     * On the main thread the task runs synchronously and finishes before this returns; from any
     * other thread it is queued and runs later.
     */
    public static void executeInMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            postInMainThread(runnable);
        }
    }

    public static boolean isMainThread() {
        long mainId = Looper.getMainLooper().getThread().getId();
        long currentId = Thread.currentThread().getId();
        return mainId == currentId;
    }

    public static void post(Runnable runnable) {
        WORKER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        WORKER.postDelayed(runnable, delayMillis);
    }

    public static void postDelayedInMainThread(Runnable runnable, long delayMillis) {
        MAIN_WORKER.postDelayed(runnable, delayMillis);
    }

    public static void postInMainThread(Runnable runnable) {
        MAIN_WORKER.post(runnable);
    }

    public static void removeTaskFromMainWorker(Runnable callBack) {
        if (callBack == null) {
            return;
        }
        MAIN_WORKER.removeCallbacks(callBack);
    }

    public static void removeTaskFromWorker(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        WORKER.removeCallbacks(runnable);
    }

    public static void submit(Runnable runnable) {
        // The Future is checked right after submission and then dropped, so exceptions thrown by
        // the runnable stay inside the Future and are not logged here.
        if (CORE_THREAD_POOL.submit(runnable).isCancelled()) {
            HwLog.warn(TAG, "submit task, Future is cancelled");
        }
    }
}
