package com.hihonor.android.totemweather.viewmodel;

import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.ValueProvider;
import com.hihonor.android.totemweather.CoroutineState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.Function2;
import com.hihonor.android.totemweather.Unit2;
import com.hihonor.android.totemweather.entity.CityInfo;

/**
 * Suspend lambda that runs the weather query for the captured city on the shared
 * WeatherDataManager and returns its result directly. It never suspends.
 */
final class CityWeatherQuery extends SuspendLambda implements Function2 {
    final CityInfo cityInfo;

    CityWeatherQuery(CityInfo cityInfo2, Continuation continuation) {
        super(continuation);
        this.cityInfo = cityInfo2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CityWeatherQuery(this.cityInfo, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CityWeatherQuery query = (CityWeatherQuery) create((ValueProvider) obj, (Continuation) obj2);
        Unit2 unit2 = Unit2.INSTANCE;
        return query.invokeSuspend(unit2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        WeatherApplication application = WeatherApplication.getAppInstance();
        WeatherDataManager instance = WeatherDataManager.getInstance(application);
        CityInfo cityInfo2 = cityInfo;
        return instance.queryWeatherInfo(cityInfo2);
    }
}
