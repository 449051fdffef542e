/*
 * Transformer that emits the single DefaultValue instance into the request. It returns
 * COROUTINE_SUSPENDED when emit suspends and Unit otherwise.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;

/**
 * 转换者
 */
public final class TransformerImpl implements Transformer {
    final Object value = DefaultValue.INSTANCE;

    @Override
    public final Object transform(Request2 request, Continuation continuation) {
        Object obj = request.emit(value, continuation);
        return obj == CoroutineState.COROUTINE_SUSPENDED ? obj : Unit2.INSTANCE;
    }
}
