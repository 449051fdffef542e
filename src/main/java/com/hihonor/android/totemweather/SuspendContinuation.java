/*
 * Holds the state of a suspended queryLocationCity call on a CitySearchManager. When resumed, it
 * keeps the result and calls that method again with itself as the continuation.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class SuspendContinuation extends ContinuationImpl {
    CitySearchManager L$0;
    Object result;
    int label;
    final CitySearchManager this$0;

    SuspendContinuation(CitySearchManager citySearchManager, Continuation continuation) {
        super(continuation);
        this.this$0 = citySearchManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resumption rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.queryLocationCity(0.0d, 0.0d, false, this);
    }
}
