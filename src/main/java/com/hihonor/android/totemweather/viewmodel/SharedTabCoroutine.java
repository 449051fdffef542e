package com.hihonor.android.totemweather.viewmodel;

import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.CoroutineScope;
import com.hihonor.android.totemweather.CoroutineState;
import kotlin.coroutines.Continuation;
import com.hihonor.android.totemweather.Function2;
import com.hihonor.android.totemweather.Preconditions;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.hihonor.android.totemweather.Unit2;

import kotlin.Pair;

/**
 * Emits the pair (true, tabIndex) through the pair LiveData of SharedViewModel.
 */
final class SharedTabCoroutine extends SuspendLambda implements Function2 {

    final int tabIndex;
    final SharedViewModel viewModel;

    SharedTabCoroutine(SharedViewModel viewModel, int tabIndex, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
        this.tabIndex = tabIndex;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SharedTabCoroutine(this.viewModel, this.tabIndex, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SharedTabCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        MutableLiveData pairLiveData = SharedViewModel.getPairLiveData(this.viewModel);
        Boolean bool = Boolean.TRUE;
        int i = this.tabIndex;
        // setValue must run on the main thread. It notifies observers on every run, even when the
        // same tab index repeats, because LiveData does not compare values.
        pairLiveData.setValue(new Pair(bool, new Integer(i)));
        return Unit2.INSTANCE;
    }
}
