/*
 * A suspend lambda that, when run, posts the pair (false, -1) to the view model's load-state
 * LiveData. It finishes in one step and never suspends.
 */
package com.hihonor.android.totemweather.secondpage.viewmodel;

import com.hihonor.android.totemweather.CoroutineState;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.Unit2;
import com.hihonor.android.totemweather.ValueProvider;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import com.hihonor.android.totemweather.Function2;

import kotlin.Pair;

final class WeatherHideCoroutine extends SuspendLambda implements Function2 {
    final SecondPageWeatherViewModel viewModel;

    WeatherHideCoroutine(SecondPageWeatherViewModel secondPageWeatherViewModel, Continuation continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.viewModel = secondPageWeatherViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each launch gets a fresh instance carrying only the view model.
        return new WeatherHideCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke builds a new instance and runs its body immediately, with Unit as the starting
        // result.
        return (Object)((WeatherHideCoroutine)create((ValueProvider)scope, (Continuation)continuation)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        // If the starting result carries a failure, it is rethrown here before anything is posted.
        Preconditions.throwOnFailure(result);
        this.viewModel.getLoadStateLive().setValue(new Pair<>(Boolean.FALSE, new Integer(-1)));
        return Unit2.INSTANCE;
    }
}
