/*
 * Base for continuations whose context must be EmptyContext.INSTANCE. The constructor rejects a
 * completion carrying any other context, and getContext always reports EmptyContext.INSTANCE.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class RestrictedContinuation extends BaseContinuationImpl {

    public RestrictedContinuation(Continuation continuation) {
        super(continuation);
        // A null completion is accepted. The check compares by identity, so an equal but separate
        // context object also fails.
        if (continuation != null && continuation.getContext() != EmptyContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyContext.INSTANCE;
    }
}
