/*
 * When invoked, looks up the parent job and passes the wrapped task's cancellation cause for that
 * job to onParentCancelled. The Throwable given to invoke is ignored, because the cause is
 * recomputed from the parent.
 */
package com.hihonor.android.totemweather;

public final class ExceptionResumeContinuation extends ParentCancelNode {
    public final CancellableTask continuation;

    public ExceptionResumeContinuation(CancellableTask cancellableTask) {
        this.continuation = cancellableTask;
    }

    @Override
    public final Object invoke(Object obj) {
        onCancel((Throwable) obj);
        return Unit2.INSTANCE;
    }

    @Override
    public final void onCancel(Throwable th) {
        ParentJob parentJob = getParentJob();
        CancellableTask task = this.continuation;
        task.onParentCancelled(task.getCancellationCause(parentJob));
    }
}
