/*
 * Holds the suspended state of fetchAndRequestOriginWeather. When resumed, it stores the incoming
 * result, marks label, and re-enters that method with itself as the continuation.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.BaseInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class CoroutineContinuation extends ContinuationImpl {
    BaseInfo info;
    Object result;
    final OriginWeatherInfoUseCase owner;
    int label;

    CoroutineContinuation(OriginWeatherInfoUseCase originWeatherInfoUseCase, Continuation continuation) {
        super(continuation);
        owner = originWeatherInfoUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit of label and keeps the lower bits unchanged.
        label |= Integer.MIN_VALUE;
        return owner.fetchAndRequestOriginWeather(null, this);
    }
}
