/*
 * Adapts a plain java.util.concurrent Executor to the dispatcher and Delay contracts. dispatch
 * hands runnables straight to the executor, while resumeAfterDelay and scheduleDelayed use its
 * scheduling methods when it is a ScheduledExecutorService. Every rejection path cancels the job
 * in the given coroutine context and then falls back to a shared default dispatcher. Equality,
 * hashing and toString all follow the wrapped executor, and close shuts it down only when it is an
 * ExecutorService.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;

public final class ExecutorDispatcher extends AbstractDispatcher implements Delay {
    private final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        // The executor goes to ScheduledExecutorCompat.setRemoveOnCancel once, here, before
        // anything is scheduled on it.
        ScheduledExecutorCompat.setRemoveOnCancel(executor);
    }

    /**
     * The wait is fixed at 5000 ms, since no delay value reaches this method. A plain Executor
     * cannot schedule, so the continuation goes straight to DefaultDispatchers.INSTANCE.
     */
    @Override // com.hihonor.android.totemweather.Delay
    public final void resumeAfterDelay(CancellableContinuation2 continuation) {
        Executor executor = this.executor;
        ScheduledExecutorService scheduledExecutorService = null;
        if (executor instanceof ScheduledExecutorService) {
            scheduledExecutorService = (ScheduledExecutorService) executor;
        }
        ScheduledFuture task = null;
        if (scheduledExecutorService != null) {
            ResumeRunnable resumeTask = new ResumeRunnable(this, continuation);
            CoroutineContext context = continuation.getContext();
            try {
                task = scheduledExecutorService.schedule(resumeTask, 5000, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellation = new CancellationException("The task was rejected");
                cancellation.initCause(e);
                JobKt.cancel(context, cancellation);
            }
        }
        if (task != null) {
            // The cancellation handler is registered only when scheduling succeeded; the fallback
            // path registers nothing here.
            continuation.invokeOnCancellation(new CancelHandler2(task, 0));
        } else {
            DefaultDispatchers.INSTANCE.resumeAfterDelay(continuation);
        }
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        try {
            this.executor.execute(block);
        } catch (RejectedExecutionException e) {
            CancellationException cancellation = new CancellationException("The task was rejected");
            cancellation.initCause(e);
            JobKt.cancel(context, cancellation);
            Defaults.getDefaultTheme().dispatch(context, block);
        }
    }

    @Override
    public final void close() {
        Executor executor = this.executor;
        ExecutorService executorService = null;
        if (executor instanceof ExecutorService) {
            executorService = (ExecutorService) executor;
        }
        // A plain Executor has no lifecycle to end, so close does nothing for it.
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Equality is reference identity of the wrapped executor, so two dispatchers over the same
        // executor are equal; hashCode uses identityHashCode to match.
        return (other instanceof ExecutorDispatcher) && ((ExecutorDispatcher) other).executor == this.executor;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.executor);
    }

    @Override
    public final String toString() {
        return this.executor.toString();
    }

    @Override // com.hihonor.android.totemweather.Delay
    public final Disposable2 scheduleDelayed(long delayMillis, Runnable runnable, CoroutineContext coroutineContext) {
        Executor executor = this.executor;
        ScheduledFuture scheduledFuture = null;
        ScheduledExecutorService scheduledExecutorService = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        if (scheduledExecutorService != null) {
            try {
                scheduledFuture = scheduledExecutorService.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellation = new CancellationException("The task was rejected");
                cancellation.initCause(e);
                JobKt.cancel(coroutineContext, cancellation);
            }
        }
        // The handle wraps the scheduled future. With no scheduler, or on rejection, the
        // DefaultDispatchers instance schedules the runnable instead.
        if (scheduledFuture != null) {
            return new DisposableFutureHandle(scheduledFuture);
        }
        return DefaultDispatchers.INSTANCE.scheduleDelayed(delayMillis, runnable, coroutineContext);
    }
}
