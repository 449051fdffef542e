/*
 * An Executor that posts every task to a Handler bound to the main looper, so tasks run on the
 * main thread whichever thread submits them. Delayed posts and cancellation go through the same
 * handler.
 */
package com.hihonor.android.totemweather;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The delay comes first here, the reverse of Handler.postDelayed's argument order.
     */
    public final void postDelayed(long j, Runnable runnable) {
        this.handler.postDelayed(runnable, j);
    }

    /**
     * Removes pending posts of this exact runnable instance that have not yet run; a task that
     * already started is unaffected.
     */
    public final void removeCallbacks(Runnable runnable) {
        this.handler.removeCallbacks(runnable);
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
