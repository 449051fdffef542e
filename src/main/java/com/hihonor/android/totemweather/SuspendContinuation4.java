/*
 * Continuation for the suspending getCachedDesWeather. It keeps the outer repository, and on
 * resume it stores the result and re-enters that method with itself as the continuation.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class SuspendContinuation4 extends ContinuationImpl {
    final DesWeatherRepository outer;
    int stateFlags;
    Object result;

    SuspendContinuation4(DesWeatherRepository desWeatherRepository, Continuation continuation) {
        super(continuation);
        this.outer = desWeatherRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit lets the re-entered method tell a resumption from a first call.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.outer.getCachedDesWeather(null, this);
    }
}
