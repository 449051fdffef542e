package com.hihonor.android.totemweather;

public final class SuspendResultContinuation extends BaseContinuation {
    SuspendResultContinuation(ContinuationHandle continuation, ExecutionContext context) {
        super(continuation, context);
    }

    /**
     * Throws when result holds a failure. Otherwise it returns the value unchanged.
     */
    @Override
    protected final Object invokeSuspend(Object result) {
        RuntimeChecks.throwOnFailure(result);
        return result;
    }
}
