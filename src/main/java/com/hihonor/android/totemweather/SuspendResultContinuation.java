/*
 * Kotlin continuation whose resume step passes the result to RuntimeChecks.throwOnFailure and then
 * returns it unchanged.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResultContinuation extends ContinuationImpl {
    SuspendResultContinuation(ContinuationHandle continuation, ExecutionContext context) {
        super(continuation, context);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        RuntimeChecks.throwOnFailure(result);
        return result;
    }
}
