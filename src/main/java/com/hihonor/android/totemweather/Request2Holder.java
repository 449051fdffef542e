package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.AbortFlowException;

/**
 * Stores the received value in the holder, then throws to stop.
 */
public final class Request2Holder implements FlowCollector<Object> {

    /** Holder for the received value. */
    final AdSlotParams holder;

    public Request2Holder(AdSlotParams holder) {
        this.holder = holder;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        this.holder.value = o;
        // Throwing stops the collection after the first value, so the holder keeps that first
        // value.
        throw new AbortFlowException(this);
    }
}
