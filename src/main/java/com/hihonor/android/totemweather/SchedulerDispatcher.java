/*
 * Coroutine dispatcher that hands each runnable to a TaskScheduler built from the constructor's
 * keep-alive, name and pool sizes. dispatch always uses the default task context, while
 * includeTrimmedFrames takes the caller's context; both pass false as the third argument.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.CoroutineContext;

/**
 * Abstract dispatcher backed by scheduler.
 */
public abstract class SchedulerDispatcher extends AbstractDispatcher {

    /** Scheduler instance. */
    private TaskScheduler scheduler;

    public SchedulerDispatcher(long keepAlive, String name, int corePool, int maxPool) {
        this.scheduler = new TaskScheduler(keepAlive, name, corePool, maxPool);
    }

    /** Dispatch a runnable. */
    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        TaskScheduler scheduler = this.scheduler;
        scheduler.dispatch(runnable, TaskContexts.defaultContext, false);
    }

    public final void includeTrimmedFrames(Runnable runnable, TaskContext taskContext) {
        scheduler.dispatch(runnable, taskContext, false);
    }
}
