/*
 * Runs the home rain map fetch for one position as a two-argument suspend lambda.
 * WeatherDataViewModel starts it, create copies the captured values into a fresh instance bound to
 * the new continuation, and invokeSuspend hands them to HomeRainMapFetcher.
 */
package com.hihonor.android.totemweather.viewmodel;

import android.content.Context;

import com.hihonor.android.totemweather.Function2;
import com.hihonor.android.totemweather.entity.ApiInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body that WeatherDataViewModel runs on the worker dispatcher to fetch the home rain
 * map of a position from the supplier's service (HomeRainMapFetcher).
 */
final class HomeRainMapFetchCoroutine extends SuspendLambda implements Function2 {
    private final WeatherDataViewModel viewModel;

    private final Context context;

    private final ApiInfo apiInfo;

    private final double longitude;

    private final double latitude;

    private final WeatherInfo weatherInfo;

    HomeRainMapFetchCoroutine(WeatherDataViewModel viewModel, Context context, ApiInfo apiInfo, double longitude,
            double latitude, WeatherInfo weatherInfo, Continuation continuation) {
        // Arity 2 matches invoke's two arguments, the scope and the continuation.
        super(2, continuation);
        this.viewModel = viewModel;
        this.context = context;
        this.apiInfo = apiInfo;
        this.longitude = longitude;
        this.latitude = latitude;
        this.weatherInfo = weatherInfo;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        // Each start gets its own instance tied to the given continuation, carrying the same
        // captured values.
        return new HomeRainMapFetchCoroutine(viewModel, context, apiInfo, longitude, latitude, weatherInfo,
                continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The scope argument goes no further, and the body starts with Unit as its first result.
        return ((HomeRainMapFetchCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failed result handed in is rethrown before any work is done.
        ResultKt.throwOnFailure(result);
        // The fetcher takes latitude before longitude, the reverse of this class's constructor. It
        // receives this coroutine as its continuation, and its return value, which may be the
        // suspension marker, is passed back unchanged.
        return new HomeRainMapFetcher(context, apiInfo, latitude, longitude, weatherInfo).run(this);
    }
}
