package com.hihonor.android.totemweather.viewmodel;

import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.CoroutineState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.Function2;
import com.hihonor.android.totemweather.Unit2;

/**
 * Coroutine body that returns the home city info from the data manager.
 */
final class HomeCityLoader extends SuspendLambda implements Function2 {

    HomeCityLoader(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Skips create and ignores the first argument. There are no captured fields to carry over.
        return new HomeCityLoader((Continuation) continuation).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HomeCityLoader(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        return WeatherDataManager.getInstance(WeatherApplication.getAppContext()).queryHomeCityInfo();
    }
}
