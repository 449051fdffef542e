/*
 * Cancellation handler that forwards its stored owner, listener, child handler and value to a90.u
 * when it is invoked; the cancellation cause itself is not passed on.
 */
package com.hihonor.android.totemweather;

final class ContinuationCancelHandler extends JobBackedScope {
    private final a90 owner;
    private final ContinuationFunction listener;
    private final ChildCancelHandler job2;
    private final Object value;

    public ContinuationCancelHandler(a90 parent, ContinuationFunction continuationFunction, ChildCancelHandler childCancelHandler, Object obj) {
        this.owner = parent;
        this.listener = continuationFunction;
        this.job2 = childCancelHandler;
        this.value = obj;
    }

    @Override
    public final Object invoke(Object th) {
        onJobCancelled((Throwable) th);
        return Unit2.INSTANCE;
    }

    @Override
    public final void onJobCancelled(Throwable th) {
        ChildCancelHandler childCancelHandler = this.job2;
        Object obj = this.value;
        a90.u(this.owner, this.listener, childCancelHandler, obj);
    }
}
