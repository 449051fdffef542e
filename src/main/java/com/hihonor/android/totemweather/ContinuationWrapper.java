/*
 * Lets a coroutine resume through another continuation while running under a replaced context:
 * getContext() returns the context given at construction, and resumeWith results go straight to
 * the delegate.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

// Continuation that forwards resumption to a delegate but reports its own context
final class ContinuationWrapper implements Continuation, CallerFrameChain {
    private final Continuation delegate;
    private final CoroutineContext context;

    public ContinuationWrapper(Continuation continuation, CoroutineContext coroutineContext) {
        this.delegate = continuation;
        this.context = coroutineContext;
    }

    @Override
    public final void resumeWith(Object obj) {
        delegate.resumeWith(obj);
    }

    @Override
    public final CallerFrameChain getCallerFrame() {
        Continuation delegate = this.delegate;
        // Only a delegate that is itself a CallerFrameChain continues the frame chain; any other
        // delegate ends it with null.
        return delegate instanceof CallerFrameChain ? (CallerFrameChain) delegate : null;
    }

    @Override
    public final CoroutineContext getContext() {
        return context;
    }
}
