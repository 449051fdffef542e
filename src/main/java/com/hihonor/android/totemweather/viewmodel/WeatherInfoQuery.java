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
 * Suspend lambda that queries stored weather for the captured city through WeatherDataManager and
 * returns it directly. It never suspends.
 */
final class WeatherInfoQuery extends SuspendLambda implements Function2 {
    final CityInfo cityInfo;

    WeatherInfoQuery(CityInfo cityInfo2, Continuation continuation) {
        super(continuation);
        this.cityInfo = cityInfo2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies only the city, so each call gets a fresh instance tied to its own continuation.
        return new WeatherInfoQuery(this.cityInfo, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WeatherInfoQuery query = (WeatherInfoQuery) create((ValueProvider) obj, (Continuation) obj2);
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
