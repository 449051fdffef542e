/*
 * Continuation for WeatherUtil.getCityWeatherList. On resume it stores the result, sets the
 * label's sign bit, and calls getCityWeatherList again with null arguments and itself so the saved
 * state can continue.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class SuspendStateMachine extends ContinuationImpl {
    Object result;

    int label;

    final WeatherUtil owner;

    SuspendStateMachine(WeatherUtil weatherUtil, ContinuationHandle continuation) {
        super(continuation);
        this.owner = weatherUtil;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getCityWeatherList(null, null, this);
    }
}
