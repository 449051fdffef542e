package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Coroutine whose block is only started when the coroutine is started.
 */
final class CoroutineTask extends ThreadPolicyBase {
    private final Continuation continuation;

    /**
     * Creates the lazily started coroutine.
     *
     * @param coroutineContext coroutineContext
     * @param block block
     */
    public CoroutineTask(CoroutineContext coroutineContext, Function2 block) {
        super(coroutineContext, false);
        // The block is wrapped but not dispatched. It runs only when onStart resumes it.
        continuation = CoroutineUtils.createCoroutineUnintercepted(this, this, block);
    }

    @Override
    protected final void onStart() {
        Continuation continuation = this.continuation;
        try {
            Continuation delegate = CoroutineUtils.intercepted(continuation);
            Object result = Unit2.INSTANCE;
            // Resumes with Unit through the intercepted continuation, so the block starts on the
            // context's dispatcher.
            Preconditions.resumeCancellable(delegate, result, null);
        } catch (Throwable th) {
            // The coroutine is completed with the failure first, then the throwable is rethrown to
            // the starter.
            resumeWith(Preconditions.createFailure(th));
            throw th;
        }
    }
}
