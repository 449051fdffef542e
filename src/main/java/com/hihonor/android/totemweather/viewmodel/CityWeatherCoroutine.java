package com.hihonor.android.totemweather.viewmodel;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;
import com.hihonor.android.totemweather.CoroutineState;
import kotlin.coroutines.Continuation;
import com.hihonor.android.totemweather.Function2;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherHomeUIStateRefreshSuccess;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.Unit2;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

/**
 * Publishes a refresh-success state built from the locally stored weather of city. It does nothing
 * unless the context is WeatherHome.
 */
final class CityWeatherCoroutine extends SuspendLambda implements Function2 {
    final Context context;
    final CityInfo city;
    final WeatherDataViewModel viewModel;

    CityWeatherCoroutine(Context context, CityInfo city, WeatherDataViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.context = context;
        this.city = city;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CityWeatherCoroutine(this.context, this.city, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CityWeatherCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        // The WeatherHome check also guards the cast below, which reads the minor and GPS flags.
        boolean z = this.context instanceof WeatherHome;
        if (z) {
            WeatherInfo queryWeatherInfo = WeatherDataManager.getInstance(WeatherApplication.e()).queryWeatherInfo(this.city);
            // The state carries whatever the stored query returns, and no network request is made.
            // setValue requires this to run on the main thread.
            WeatherDataViewModel.getMutableState(this.viewModel).setValue(new WeatherHomeUIStateRefreshSuccess(new Long(this.city.getCityId()), this.city, queryWeatherInfo, ((WeatherHome) this.context).isMinorEnable(), ((WeatherHome) this.context).isGpsOpen()));
        }
        return Unit2.INSTANCE;
    }
}
