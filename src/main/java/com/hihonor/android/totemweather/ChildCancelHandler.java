/*
 * Cancellation node between a job and its parent: test hands a cause to the attached job's
 * onChildCancelled and returns its answer, while invoke and onCancelled pass the attached job to
 * the parent's onParentCancelled.
 */
package com.hihonor.android.totemweather;

public final class ChildCancelHandler extends CancelHandlerNode implements ParentHandle {
    public final ExternalCallback parent;

    public ChildCancelHandler(SupportJob parentJob) {
        this.parent = parentJob;
    }

    @Override
    public final boolean test(Throwable th) {
        return getJob().onChildCancelled(th);
    }

    @Override
    public final Object invoke(Object obj) {
        onCancelled((Throwable) obj);
        return Unit2.INSTANCE;
    }

    @Override
    public final void onCancelled(Throwable th) {
        SupportJob job = getJob();
        ((SupportJob) this.parent).onParentCancelled(job);
    }
}
