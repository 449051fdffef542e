/*
 * Kotlin continuation for the suspending `DesWeatherRepository.fetchAndRequestDesWeather`. It
 * keeps that call's saved local, its last result and its state label. On resume it calls the
 * method again, passing itself, so execution continues from the saved state.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.BaseInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class BaseInfoContinuation extends ContinuationImpl {
    BaseInfo info;
    Object result;
    int state;
    final DesWeatherRepository repository;

    BaseInfoContinuation(DesWeatherRepository desWeatherRepository, Continuation continuation) {
        super(continuation);
        this.repository = desWeatherRepository;
    }

    @Override // com.hihonor.android.totemweather.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks that the suspended call resumes from this continuation
        this.state |= Integer.MIN_VALUE;
        return this.repository.fetchAndRequestDesWeather(null, this);
    }
}
