package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;
import com.hihonor.android.totemweather.entity.CityInfo;

/**
 * Coroutine body that returns the cached travel assistant weather for one city. It has no
 * suspension points, so invokeSuspend finishes in a single call.
 */
final class QueryCityCoroutine extends SuspendBlock implements TwoArgFunction {
    final CityInfo cityInfo;

    QueryCityCoroutine(CityInfo cityInfo, ResumeHandle continuation) {
        super(continuation);
        this.cityInfo = cityInfo;
    }

    @Override
    public final ResumeHandle create(Object obj, ResumeHandle continuation) {
        return new QueryCityCoroutine(this.cityInfo, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call creates a fresh copy bound to the new continuation. The receiver obj is not
        // used.
        return ((QueryCityCoroutine) create((ValueProvider) obj, (ResumeHandle) obj2)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any query runs.
        Checks.throwOnFailure(obj);
        return WeatherRequestCachePool.getInstance(AppContext.getContext()).queryTravelAssistantWeather(this.cityInfo);
    }
}
