package com.hihonor.android.totemweather.viewmodel;

import com.hihonor.android.totemweather.ValueProvider;
import com.hihonor.android.totemweather.CoroutineState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.Function2;
import com.hihonor.android.totemweather.Unit2;

import kotlin.Pair;

/**
 * Coroutine body that resets the pair LiveData to (false, -1).
 */
final class LoadingStateReset extends SuspendLambda implements Function2 {
    final SharedViewModel viewModel;

    LoadingStateReset(SharedViewModel sharedViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = sharedViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ((LoadingStateReset) create((ValueProvider) obj, (Continuation) continuation)).invokeSuspend(Unit2.INSTANCE);
        return Unit2.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadingStateReset(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        // setValue must run on the main thread. Observers receive the reset before this returns.
        SharedViewModel.getPairLiveData(this.viewModel).setValue(new Pair<>(Boolean.FALSE, new Integer(-1)));
        return Unit2.INSTANCE;
    }
}
