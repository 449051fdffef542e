package com.hihonor.android.totemweather;

public final class WeatherSuspendLambda extends SuspendLambdaBase {
    WeatherSuspendLambda(CoroutineContinuation continuation) {
        super(continuation);
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        // A failure result is rethrown here; any other value passes through unchanged.
        Preconditions.throwOnFailure(obj);
        return obj;
    }
}
