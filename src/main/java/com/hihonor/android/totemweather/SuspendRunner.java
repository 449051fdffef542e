/*
 * Runs a suspend function as a coroutine whose receiver and completion are this object. The
 * coroutine is created unstarted in the constructor and only begins when runBody intercepts it and
 * resumes it with Unit.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

final class SuspendRunner extends ThrowableHandler {
    private final Continuation coroutine;

    public SuspendRunner(CoroutineContext parentContext, Function2 function) {
        super(parentContext, false);
        this.coroutine = CoroutineUtils.createCoroutineUnintercepted(this, this, function);
    }

    @Override
    protected final void runBody() {
        Continuation coroutineTemp = this.coroutine;
        try {
            Continuation intercepted = CoroutineUtils.intercepted(coroutineTemp);
            Unit2 unit = Unit2.INSTANCE;
            Preconditions.resumeCancellable(intercepted, unit, null);
        } catch (Throwable th) {
            // If starting throws, the coroutine is first completed with that failure, and then the
            // throwable is rethrown to the caller.
            resumeWith(Preconditions.createFailure(th));
            throw th;
        }
    }
}
