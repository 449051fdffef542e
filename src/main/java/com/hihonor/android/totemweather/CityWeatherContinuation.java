package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.CityInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class CityWeatherContinuation extends ContinuationImpl {
    final TimeUtils2 outer;

    Object result;
    int label = 0;
    CityInfo cityInfo;

    CityWeatherContinuation(TimeUtils2 timeUtils2, Continuation continuation) {
        super(continuation);
        this.outer = timeUtils2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumed call, so requestSearchCityInfo continues from the
        // saved label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.outer.requestSearchCityInfo(0.0d, 0.0d, this);
    }
}
