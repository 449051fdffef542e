/*
 * Coroutine continuation for ChannelFlowBlock.collectTo. When resumed, it stores the resumed value
 * and sets the sign bit of label to mark a resumption. It then re-enters collectTo with itself, so
 * the suspended call continues from its saved state.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.channels.ProducerScope;

final class WeatherContinuation extends ContinuationImpl {
    int label;
    Object result;
    final ChannelFlowBlock owner;
    ProducerScope state;

    WeatherContinuation(ChannelFlowBlock channelFlowBlock, Continuation continuation) {
        super(continuation);
        this.owner = channelFlowBlock;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectTo(null, this);
    }
}
