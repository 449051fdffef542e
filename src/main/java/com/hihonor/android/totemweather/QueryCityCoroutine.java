/*
 * Coroutine body that loads travel assistant weather for one city from the request cache pool.
 * create copies the lambda with the same city and a new continuation, and invoke builds that copy
 * and runs it at once. invokeSuspend first rethrows any failure result it was resumed with, then
 * returns the query result directly without suspending.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;
import com.hihonor.android.totemweather.entity.CityInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

final class QueryCityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    final CityInfo cityInfo;

    QueryCityCoroutine(CityInfo cityInfo, Continuation continuation) {
        super(2, continuation);
        this.cityInfo = cityInfo;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new QueryCityCoroutine(this.cityInfo, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((QueryCityCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Preconditions.throwOnFailure(obj);
        return WeatherRequestCachePool.getInstance(AppContext.getContext()).queryTravelAssistantWeather(this.cityInfo);
    }
}
