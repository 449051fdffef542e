/*
 * Exposes a CoroutineBase as a ForecastSource. Loading a forecast awaits this coroutine's value.
 * The select clause pairs this instance with the shared registration and processing functions.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

class ThreadPolicyBase extends CoroutineBase implements ForecastSource {
    public ThreadPolicyBase(CoroutineContext coroutineContext, boolean z) {
        super(coroutineContext, z);
    }

    @Override
    public final Object loadForecast(Continuation continuation) {
        // Whatever awaitValue returns, including a suspended marker, is passed straight back to
        // the caller.
        Object result = awaitValue(continuation);
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        return result;
    }

    @Override
    public final AwaitSelectClause getRepository() {
        OnAwaitInternalRegFunction regFunction = OnAwaitInternalRegFunction.INSTANCE;
        psPlayService.checkFunctionArity(3, regFunction);
        OnAwaitInternalProcessFunction processFunction = OnAwaitInternalProcessFunction.INSTANCE;
        psPlayService.checkFunctionArity(3, processFunction);
        // A new clause bound to this instance is built on every call.
        return new AwaitSelectClause(this, regFunction, processFunction);
    }
}
