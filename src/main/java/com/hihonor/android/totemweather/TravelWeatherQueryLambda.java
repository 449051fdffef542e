/*
 * Two-argument suspend lambda that asks the WeatherRequestCachePool singleton, obtained with the
 * app context, for travel-assistant weather for one captured city. invoke builds a fresh copy
 * through create and runs invokeSuspend on it. invokeSuspend checks the incoming result with
 * Preconditions.throwOnFailure and returns the query's value directly, with no suspension point.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;
import com.hihonor.android.totemweather.entity.CityInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

final class TravelWeatherQueryLambda extends SuspendLambda implements Function2 {
    final CityInfo cityInfo;

    TravelWeatherQueryLambda(CityInfo cityInfo, Continuation continuation) {
        // Arity 2 matches the scope and continuation arguments that Function2 passes in.
        super(2, continuation);
        this.cityInfo = cityInfo;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TravelWeatherQueryLambda(this.cityInfo, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        TravelWeatherQueryLambda lambda = (TravelWeatherQueryLambda) create((CoroutineScope) scope, (Continuation) continuation);
        return lambda.invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(result);
        // The query runs synchronously on whichever thread runs this lambda, and its return value
        // becomes the lambda's result.
        return WeatherRequestCachePool.getInstance(AppContextHolder.getContext()).queryTravelAssistantWeather(this.cityInfo);
    }
}
