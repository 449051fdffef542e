package com.hihonor.android.totemweather.viewmodel;

import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.ValueProvider;
import com.hihonor.android.totemweather.CoroutineState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.hihonor.android.totemweather.Logger2;
import kotlin.coroutines.Continuation;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.DeviceUtils;
import com.hihonor.android.totemweather.Function2;
import com.hihonor.android.totemweather.Unit2;

/**
 * Coroutine body that reads the minor switch state into weatherEnabled and publishes it to alert
 * observers.
 */
final class MinorSwitchHandler extends SuspendLambda implements Function2 {
    final SharedViewModel viewModel;

    MinorSwitchHandler(SharedViewModel sharedViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = sharedViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ((MinorSwitchHandler) create((ValueProvider) obj, (Continuation) continuation)).invokeSuspend(Unit2.INSTANCE);
        return Unit2.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MinorSwitchHandler(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        this.viewModel.setWeatherEnabled(DeviceUtils.isMinorSwitchOn(WeatherApplication.getAppContext()));
        // The value is read back from the view model, so observers and the log see exactly what
        // was stored. postValue delivers it to observers later.
        SharedViewModel.getAlertLiveData(this.viewModel).postValue(this.viewModel.isWeatherEnabled());
        StringBuilder minorSBuilder = new StringBuilder();
        minorSBuilder.append("handleMinorSwitch: ");
        minorSBuilder.append(this.viewModel.isWeatherEnabled());
        minorSBuilder.append(" ");
        Logger2.debug("SharedViewModel", minorSBuilder.toString());
        return Unit2.INSTANCE;
    }
}
