/*
 * Collector wrapper that forwards each emitted value to another ValueCollector through a
 * DelegatingCoroutine, running it undispatched in a fixed coroutine context. The context's
 * thread-local value is captured once in the constructor and reused on every emit.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

final class ContextualRequest implements ValueCollector {
    /**
     * The context
     */
    private final CoroutineContext  context;

    private final Object contextValue;

    private final SuspendBlock block;

    public ContextualRequest(ValueCollector collector, CoroutineContext coroutineContext) {
        this.context = coroutineContext;
        this.contextValue = CoroutineContextUtils.getThreadLocalFromContext(coroutineContext);
        this.block = new DelegatingCoroutine(collector, null);
    }

    // Runs the block for each emitted value inside the captured context
    @Override
    public final Object emit(Object result, Continuation continuation) {
        Object invoked = WeatherSettings.runUndispatchedInContext(context,
                result,
                contextValue,
                block,
                continuation);
        // COROUTINE_SUSPENDED is passed up so the caller suspends as well; any other result
        // becomes Unit.
        return (invoked == CoroutineSingletons.COROUTINE_SUSPENDED)
                ? invoked
                : Unit2.INSTANCE;
    }
}
