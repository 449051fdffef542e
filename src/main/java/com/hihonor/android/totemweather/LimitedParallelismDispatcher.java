/*
 * Caps how many workers of an underlying dispatcher run this dispatcher's tasks at once: dispatch
 * queues every task and starts a new worker only while the atomic running-worker count is below
 * parallelism, and takeNextTask drains the queue and gives the worker slot back when it finds
 * nothing left. The lock serialises count changes against the queue-empty check so a task queued
 * at that moment is not stranded. Delay calls go to the wrapped dispatcher when it supports Delay,
 * otherwise to the main dispatcher.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.coroutines.CoroutineContext;

public final class LimitedParallelismDispatcher extends Dispatcher implements Delay {
    private static final AtomicIntegerFieldUpdater runningWorkersUpdater;
    private final Dispatcher dispatcher;
    private final Delay delayDispatcher;
    private final int parallelism;
    private final LockFreeList queue;
    private final Object lock;
    private volatile int runningWorkers$volatile;

    static {
        runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedParallelismDispatcher.class, "runningWorkers$volatile");
    }

    public LimitedParallelismDispatcher(Dispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        Delay delay = dispatcher instanceof Delay ? ((Delay) dispatcher) : null;
        this.delayDispatcher = delay != null ? delay : MainDispatcherHolder.getMainDispatcher();
        this.queue = new LockFreeList();
        this.lock = new Object();
    }

    public static final Dispatcher getDispatcher(LimitedParallelismDispatcher limitedDispatcher) {
        return limitedDispatcher.dispatcher;
    }

    public static final Runnable pollNextTask(LimitedParallelismDispatcher limitedDispatcher) {
        return limitedDispatcher.takeNextTask();
    }

    /**
     * Callers must already hold a worker slot: an empty queue decrements the count, and if a task
     * slipped in before the lock was taken, the slot is re-claimed and the loop polls again
     * instead of returning null.
     */
    private final Runnable takeNextTask() {
        while (true) {
            AtomicIntegerFieldUpdater updater;
            Runnable taskRunnable = (Runnable) (this.queue.removeFirstOrNull());
            if (taskRunnable != null) {
                return taskRunnable;
            }
            synchronized (lock) {
                updater = runningWorkersUpdater;
                updater.decrementAndGet(this);
                if (queue.size() == 0) {
                    return null;
                }
                updater.incrementAndGet(this);
            }
        }
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        this.queue.addLast(block);
        // Fast path without the lock; the check is repeated under the lock because another thread
        // may claim the last slot in between.
        if (runningWorkersUpdater.get(this) >= this.parallelism) {
            return;
        }
        boolean shouldAdd;
        synchronized (lock) {
            if (runningWorkersUpdater.get(this) >= this.parallelism) {
                shouldAdd = false;
            } else {
                runningWorkersUpdater.incrementAndGet(this);
                shouldAdd = true;
            }
        }
        if (shouldAdd) {
            Runnable taskRunnable = takeNextTask();
            if (taskRunnable != null) {
                // The first task is taken after the slot was claimed and wrapped in a
                // TaskRunnerLoop, which is submitted to the wrapped dispatcher with this as its
                // context.
                TaskRunnerLoop taskRunnerLoop = new TaskRunnerLoop(this, taskRunnable);
                dispatcher.dispatch(this, taskRunnerLoop);
            }
        }
    }

    @Override
    public final void A(CancellableContinuation2 cancellableContinuation2) {
        this.delayDispatcher.A(cancellableContinuation2);
    }

    @Override
    public final Disposable2 invokeOnTimeout(final long time, final Runnable block, final CoroutineContext context) {
        return this.delayDispatcher.invokeOnTimeout(time, block, context);
    }
}
