/*
 * Collects an upstream flow in a given coroutine context, choosing the cheapest path that keeps
 * that context. collect can hand the collector straight to upstream, run upstream undispatched
 * inside the merged context, or fall back to the parent operator's channel-based path, which calls
 * produceImpl to push upstream values into a channel. copy rebuilds the operator with new settings
 * but the same upstream.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
public final class ContextCollectFlow extends ChannelFlowOperator {
    protected final Transformer upstream;

    public ContextCollectFlow(Transformer other, CoroutineContext context,
        int capacity, BufferOverflow onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        upstream = other;
    }

    @Override // com.hihonor.android.totemweather.ChannelFlowOperator
    public final Object collect(Request2 collector, Continuation continuation) {
        Object ecollect;
        // The direct paths are tried only when capacity is -3; any other capacity always goes
        // through the channel.
        if (capacity == -3) {
            CoroutineContext coroutineContext = continuation.getContext();
            CoroutineContext newContext = BuildersKt.newCoroutineContext(coroutineContext, context);
            // When merging the flow's context changes nothing, upstream runs in the collector's
            // own coroutine with no channel and no context switch.
            if (Preconditions.equalsNullable(newContext, coroutineContext)) {
                ecollect = upstream.collect(collector, continuation);
                // Every path returns COROUTINE_SUSPENDED unchanged so the caller suspends, and
                // maps any completed result to Unit2.INSTANCE.
                return ecollect == CoroutineState.COROUTINE_SUSPENDED ? ecollect : Unit2.INSTANCE;
            }
            // If only the element under ConfigConstants.defaultValue matches, the context is
            // swapped in place, and a collector that is not already a SendingCollector is wrapped
            // together with the collector's own context.
            if (Preconditions.equalsNullable(newContext.get(ConfigConstants.defaultValue),
                    coroutineContext.get(ConfigConstants.defaultValue))) {
                CoroutineContext collectorContext = continuation.getContext();
                if (!(collector instanceof SendingCollector)) {
                    collector = new ContextCollector(collector, collectorContext);
                }
                BiFunction collectBlock = new BiFunction(
                    this, null);
                ecollect = WeatherSettings.runUndispatchedInContext(newContext, collector,
                        CoroutineContextUtils.getThreadLocalFromContext(newContext), collectBlock, continuation);
                return ecollect == CoroutineState.COROUTINE_SUSPENDED ? ecollect
                        : Unit2.INSTANCE;
            }
        }
        ecollect = super.collect(collector, continuation);
        return ecollect == CoroutineState.COROUTINE_SUSPENDED ? ecollect : Unit2.INSTANCE;
    }

    @Override // com.hihonor.android.totemweather.ChannelFlowOperator
    public final ChannelFlowOperator copy(CoroutineContext coroutineContext, int i, BufferOverflow onBufferOverflow) {
        return new ContextCollectFlow(upstream, coroutineContext, i, onBufferOverflow);
    }

    @Override // com.hihonor.android.totemweather.ChannelFlowOperator
    public final Object produceImpl(WeatherRequest weatherRequest, Continuation continuation) {
        Object transform = upstream.collect(new SendingCollector(weatherRequest), continuation);
        return transform == CoroutineState.COROUTINE_SUSPENDED ? transform
                : Unit2.INSTANCE;
    }

    @Override
    public final String toString() {
        return upstream + " -> " + super.toString();
    }
}
