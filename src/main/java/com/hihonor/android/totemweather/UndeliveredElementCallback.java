/*
 * One-argument function object. When invoked, it passes its captured block, element value and
 * coroutine context to CommonUtils.callUndeliveredElement and returns Unit2.INSTANCE. The argument
 * given to invoke is ignored, so only the three captured values decide what the callback does.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UndeliveredElementCallback extends Lambda implements Function1 {
    final Function1 $block;
    final Object $value;
    final CoroutineContext $context;

    UndeliveredElementCallback(Function1 block, Object value, CoroutineContext coroutineContext) {
        super(1);
        this.$block = block;
        this.$value = value;
        this.$context = coroutineContext;
    }

    @Override
    public final Object invoke(Object cause) {
        CoroutineContext coroutineContext = this.$context;
        CommonUtils.callUndeliveredElement(this.$block, this.$value, coroutineContext);
        return Unit2.INSTANCE;
    }
}
