package com.hihonor.android.totemweather.viewmodel;

import com.hihonor.android.totemweather.AppUtils;
import kotlinx.coroutines.CoroutineScope;
import com.hihonor.android.totemweather.CoroutineState;
import kotlin.coroutines.Continuation;
import com.hihonor.android.totemweather.Function2;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.hihonor.android.totemweather.Unit2;
import com.hihonor.android.totemweather.WeatherApplication;

/**
 * Reads whether location is available and posts the result to the city list LiveData of
 * ManageCityViewModel.
 */
final class GpsSwitchCoroutine extends SuspendLambda implements Function2 {
    final ManageCityViewModel viewModel;

    GpsSwitchCoroutine(ManageCityViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not used. Each call just gets a fresh instance for the same view
        // model.
        return new GpsSwitchCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GpsSwitchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        boolean isLocationAvailable = AppUtils.isLocationAvailable(WeatherApplication.e());
        // postValue lets this run off the main thread. Observers receive the value later on the
        // main thread, and a newer post before delivery replaces it.
        ManageCityViewModel.getCityListData(this.viewModel).postValue(isLocationAvailable);
        Logger2.logDebug("ManageCityModel", "handleGpsSwitch: " + isLocationAvailable);
        return Unit2.INSTANCE;
    }
}
