/*
 * Passes job completion on to a select clause. When the watched job finishes or is cancelled, it
 * reads the continuation's current state and offers it to the select target through trySelect.
 */
package com.hihonor.android.totemweather;

final class CoroutineResumer extends JobBackedScope {
    final CancellableContinuation coroutine;
    private final SelectTarget continuation;

    public CoroutineResumer(CancellableContinuation coroutine, SelectTarget continuation) {
        super();
        this.coroutine = coroutine;
        this.continuation = continuation;
    }

    @Override
    public Object invoke(Object th) {
        onJobCancelled((Throwable) th);
        return Unit2.INSTANCE;
    }

    @Override 
    public final void onJobCancelled(Throwable th) {
        CancellableContinuation cancellableContinuation = this.coroutine;
        Object state = cancellableContinuation.getState();

        // Exceptional states are passed on as they are, all others are unwrapped
        if (!(state instanceof CompletedExceptionally)) {
            state = JobStateUtils.unwrapCompletion(state);
        }
        ((SelectTargetImpl) this.continuation).trySelect(cancellableContinuation, state);
    }
}
