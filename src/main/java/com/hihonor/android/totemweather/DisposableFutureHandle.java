/*
 * Lets a scheduled future be dropped through the Disposable interface.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

final class DisposableFutureHandle implements Disposable {
    private final Future<?> future;

    public DisposableFutureHandle(ScheduledFuture scheduledFuture) {
        this.future = scheduledFuture;
    }

    /**
     * cancel(false) stops a task that has not started yet but does not interrupt one that is
     * already running.
     */
    @Override
    public final void dispose() {
        this.future.cancel(false);
    }

    @Override
    public final String toString() {
        return "DisposableFutureHandle[" + this.future + ']';
    }
}
