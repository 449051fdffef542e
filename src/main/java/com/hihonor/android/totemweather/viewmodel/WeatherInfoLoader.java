package com.hihonor.android.totemweather.viewmodel;

import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.ValueProvider;
import com.hihonor.android.totemweather.CoroutineState;
import com.hihonor.android.totemweather.entity.CityInfo;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.Function2;
import com.hihonor.android.totemweather.Unit2;

/**
 * Coroutine body that returns the stored weather info for the given city. It changes nothing in
 * the view model.
 */
final class WeatherInfoLoader extends SuspendLambda implements Function2 {
    final CityInfo cityInfo;

    WeatherInfoLoader(CityInfo cityInfo, Continuation continuation) {
        super(continuation);
        this.cityInfo = cityInfo;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Unlike the Unit-returning handlers, this returns the result of invokeSuspend, so the
        // caller receives the queried weather info.
        return ((WeatherInfoLoader) create((ValueProvider) obj, (Continuation) continuation)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WeatherInfoLoader(this.cityInfo, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        return WeatherDataManager.getInstance(WeatherApplication.getAppContext()).queryWeatherInfo(this.cityInfo);
    }
}
