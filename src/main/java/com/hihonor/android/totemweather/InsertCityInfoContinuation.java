/*
 * Coroutine body of arity two that, when run, fetches travel-assistant weather for one fixed
 * CityInfo from the shared request cache pool.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;
import com.hihonor.android.totemweather.entity.CityInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

final class InsertCityInfoContinuation extends SuspendLambda
    implements Function2 {
    final CityInfo cityInfo;

    InsertCityInfoContinuation(CityInfo cityInfo, Continuation continuation) {
        super(2, continuation);
        this.cityInfo = cityInfo;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InsertCityInfoContinuation(cityInfo, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a ValueProvider, or the cast fails. The body is started with
        // Unit as its resume value.
        return ((InsertCityInfoContinuation) create((ValueProvider) obj,
            (Continuation) obj2)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here before any query runs. The query is a plain call
        // with no suspension point, so its result is returned directly.
        Preconditions.throwOnFailure(obj);
        return WeatherRequestCachePool.getInstance(AppContext.getContext())
            .queryTravelAssistantWeather(cityInfo);
    }
}
