/*
 * Suspend lambda that captures a Context and, when run, returns the travel-tab drawables that
 * ConfigDataHelper loads for that context. Callers go through invoke, which builds a fresh
 * instance with create, bound to the given continuation, and then runs invokeSuspend at once.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

final class ContextCoroutine extends SuspendLambda implements Function2 {
    private final Context context;

    ContextCoroutine(Context context, Continuation continuation) {
        // Arity 2 matches the two-argument invoke.
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object continuation, Continuation unit) {
        return new ContextCoroutine(context, unit);
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        return ((ContextCoroutine) create((ValueProvider) coroutineScope,
                (Continuation) continuation)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineState status = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(result);
        Context context = this.context;
        return ConfigDataHelper.getTravelTabDrawables(context);
    }
}
