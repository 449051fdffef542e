/*
 * Bridges a continuation to a cancellable one, built with mode 1 over the intercepted delegate. If
 * no result exists yet, awaitResult launches a SuspendInvokeContinuation with
 * CoroutineStart.UNDISPATCHED in a scope made from this context, then reads the result.
 * resumeWithException completes the inner continuation with a failure value that wraps the
 * exception.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;

/**
 * 
 * 挂起延续
 *
 */
public final class SuspendContinuation2 extends ContinuationBase {
    private final CancellableContinuation2 continuation;
    
    public SuspendContinuation2(Continuation delegate) {
        super(delegate.getContext());
        this.continuation = new CancellableContinuation2(1, CoroutineUtils.intercepted(delegate));
    }
    
    public static final CancellableContinuation2 getContinuation(SuspendContinuation2 owner) {
        return owner.continuation;
    }
    
    /**
     * 挂起等待结果
     */
    public final Object awaitResult() {
        if (!this.continuation.isCompleted()) {
            BuildersKt.launchProducer(
                BuildersKt.createScope(getContext()),
                CoroutineStart.UNDISPATCHED,
                new SuspendInvokeContinuation(this),
                1);
        }
        return this.continuation.getResult();
    }
    
    public final void resumeWithException(Throwable exception) {
        Object failure = Preconditions.createFailure(exception);
        this.continuation.resumeWith(failure);
    }
}
