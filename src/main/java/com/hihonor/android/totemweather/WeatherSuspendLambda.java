/*
 * A continuation step that, on resume, rethrows a failure carried in its result through
 * Preconditions.throwOnFailure and otherwise returns the result unchanged.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

public final class WeatherSuspendLambda extends RestrictedContinuationImpl {
    WeatherSuspendLambda(Continuation continuation) {
        super(continuation);
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        Preconditions.throwOnFailure(obj);
        return obj;
    }
}
