/*
 * A Kotlin coroutine context with no elements, shared through a single instance behind a private
 * constructor. Adding another context returns that context unchanged, fold returns the initial
 * value without calling the operation, and get finds nothing for any key. Null arguments are
 * rejected by checkParameterNotNull.
 */
package com.hihonor.android.totemweather;

import java.io.Serializable;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Preconditions.checkParameterNotNull(context, "context");
        return context;
    }

    @Override
    public final <R> R fold(R obj, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return obj;
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        Preconditions.checkParameterNotNull(key, "key");
        return null;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        Preconditions.checkParameterNotNull(key, "key");
        // With no elements to remove, removing any key leaves this same empty context.
        return this;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
