/*
 * Abstract flow operator that carries a coroutine context, a buffer capacity and an overflow
 * policy, and leaves production and copying to subclasses. transform runs a FlowCollectTask for
 * the request through BuildersKt.withContextSuspended. It passes the suspension marker through
 * when the call suspends, and otherwise returns Unit2.INSTANCE. decode merges a new context,
 * capacity and policy with the current ones, returning this when nothing changes and a subclass
 * copy otherwise. toString lists only the settings that differ from their defaults.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;

public abstract class ChannelFlowOperator implements ImageTransformer {
    public final CoroutineContext context;
    public final int capacity;
    public final BufferOverflow onBufferOverflow;

    public ChannelFlowOperator(CoroutineContext context, int capacity, BufferOverflow bufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = bufferOverflow;
    }

    @Override
    public Object transform(Request2 request2, Continuation continuation) {
        Object withContextSuspended = BuildersKt.withContextSuspended(new FlowCollectTask(null, request2, this), continuation);
        if (withContextSuspended == CoroutineState.COROUTINE_SUSPENDED) {
            return withContextSuspended;
        }
        return Unit2.INSTANCE;
    }

    protected abstract Object produceImpl(WeatherRequest weatherRequest, Continuation continuation);

    @Override
    public final Transformer decode(CoroutineContext context, int newCapacity, BufferOverflow bufferOverflow) {
        CoroutineContext coroutineContext = this.context;
        // The incoming context is the left operand of plus, so elements of this operator's own
        // context win over ones with the same key.
        CoroutineContext combinedContext = context.plus(coroutineContext);
        // With SUSPEND the capacities are combined and this operator's policy is kept. Any other
        // policy uses the new capacity and policy exactly as passed.
        if (bufferOverflow == BufferOverflow.SUSPEND) {
            int currentCapacity = this.capacity;
            // Case order: a current -3 keeps the new value, a new -3 takes the current one, a
            // current -2 keeps the new one, and a new -2 takes the current one. Otherwise the two
            // are added, so 4 and 6 give 10.
            if (currentCapacity != -3) {
                if (newCapacity != -3) {
                    if (currentCapacity != -2) {
                        if (newCapacity != -2) {
                            newCapacity += currentCapacity;
                            // saturate on int overflow
                            if (newCapacity < 0) {
                                newCapacity = Integer.MAX_VALUE;
                            }
                        } else {
                            newCapacity = currentCapacity;
                        }
                    }
                } else {
                    newCapacity = currentCapacity;
                }
            }
            bufferOverflow = this.onBufferOverflow;
        }
        // Returning this when context, capacity and policy all match avoids allocating an
        // identical operator.
        return ((Preconditions.equalsNullable(combinedContext, coroutineContext)) && newCapacity == this.capacity && bufferOverflow == this.onBufferOverflow) ? this : copy(combinedContext, newCapacity, bufferOverflow);
    }

    protected abstract ChannelFlowOperator copy(CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow);

    public String toString() {
        ArrayList arrayList = new ArrayList(4);
        // Values equal to the defaults (empty context, capacity -3, SUSPEND) are left out, so an
        // all-default operator prints as its class name followed by [].
        if (context != EmptyContext.INSTANCE) {
            arrayList.add("context=" + context);
        }
        if (capacity != -3) {
            arrayList.add("capacity=" + capacity);
        }
        if (onBufferOverflow != BufferOverflow.SUSPEND) {
            arrayList.add("onBufferOverflow=" + onBufferOverflow);
        }
        return getClass().getSimpleName() + "[" + CollectionUtils.joinToString(arrayList, ", ", null, null, null, 62) + "]";
    }
}
