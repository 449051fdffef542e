package com.hihonor.android.totemweather.viewmodel;

import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.ValueProvider;
import com.hihonor.android.totemweather.CoroutineState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.Function2;
import com.hihonor.android.totemweather.Unit2;

import java.util.List;

/**
 * Coroutine body that pushes the given city list into the settings LiveData.
 */
final class CityListRefresher extends SuspendLambda implements Function2 {
    final List cityList;
    final SharedViewModel viewModel;

    CityListRefresher(SharedViewModel sharedViewModel, List list, Continuation continuation) {
        super(continuation);
        this.viewModel = sharedViewModel;
        this.cityList = list;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ((CityListRefresher) create((ValueProvider) obj, (Continuation) continuation)).invokeSuspend(Unit2.INSTANCE);
        return Unit2.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CityListRefresher(this.viewModel, this.cityList, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        try {
            // setValue must run on the main thread and notifies observers synchronously. Any
            // exception from it or from an observer is logged and swallowed.
            SharedViewModel.getSettingsLiveData(this.viewModel).setValue(this.cityList);
        } catch (Exception e) {
            LogUtils.logErrorConcat("refresh city list failed: ", e.getMessage(), "SharedViewModel");
        }
        return Unit2.INSTANCE;
    }
}
