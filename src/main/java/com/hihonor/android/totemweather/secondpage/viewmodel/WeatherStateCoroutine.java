/*
 * A suspend lambda that posts the pair (true, state) to the view model's load-state LiveData,
 * using the state it was built with. It finishes in one step and never suspends.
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

final class WeatherStateCoroutine extends SuspendLambda implements Function2 {
    /**
     * The integer posted as the pair's second value; it is copied into every instance made by
     * create.
     */
    final int state;
    final SecondPageWeatherViewModel viewModel;

    WeatherStateCoroutine(SecondPageWeatherViewModel secondPageWeatherViewModel, int state, Continuation continuation) {
        super(2, continuation);
        this.viewModel = secondPageWeatherViewModel;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Passing state on means every launched copy posts the same value as this instance.
        return new WeatherStateCoroutine(this.viewModel, this.state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke builds a new instance and runs its body immediately, with Unit as the starting
        // result.
        return (Object)((WeatherStateCoroutine)create((ValueProvider)scope, (Continuation)continuation)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        // If the starting result carries a failure, it is rethrown here before anything is posted.
        Preconditions.throwOnFailure(result);
        this.viewModel.getLoadStateLive().setValue(new Pair<>(Boolean.TRUE, new Integer(this.state)));
        return Unit2.INSTANCE;
    }
}
