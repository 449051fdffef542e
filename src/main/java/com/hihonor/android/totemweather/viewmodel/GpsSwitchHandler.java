package com.hihonor.android.totemweather.viewmodel;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.ValueProvider;
import com.hihonor.android.totemweather.CoroutineState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.Function2;
import com.hihonor.android.totemweather.Unit2;

/**
 * Coroutine body that re-reads location availability into the view model's use24Hour flag and
 * publishes that value.
 */
final class GpsSwitchHandler extends SuspendLambda implements Function2 {
    final SharedViewModel viewModel;

    GpsSwitchHandler(SharedViewModel sharedViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = sharedViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ((GpsSwitchHandler) create((ValueProvider) obj, (Continuation) continuation)).invokeSuspend(Unit2.INSTANCE);
        return Unit2.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GpsSwitchHandler(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        this.viewModel.setUse24Hour(AppUtils.isLocationAvailable(WeatherApplication.getAppContext()));
        // postValue allows calling off the main thread. Observers get the value later, and several
        // quick posts may collapse into the last one.
        SharedViewModel.getForecastLiveData(this.viewModel).postValue(this.viewModel.isUse24Hour());
        StringBuildLog.debugConcatBool("handleGpsSwitch: ", this.viewModel.isUse24Hour(), "SharedViewModel");
        return Unit2.INSTANCE;
    }
}
