/*
 * Keeps the suspended state of SecondPageWeatherViewModel.loadCityWeather, including city info,
 * weather info and the view model, across suspension points, and calls back into that function on
 * resumption.
 */
package com.hihonor.android.totemweather.secondpage.viewmodel;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class WeatherLoadContinuation extends ContinuationImpl {
    CityInfo cityInfo;
    Object result;
    int stateFlags;
    WeatherInfo weatherInfo ;
    final SecondPageWeatherViewModel owner;
    SecondPageWeatherViewModel viewModel;
    Object resultValue;

    WeatherLoadContinuation(SecondPageWeatherViewModel secondPageWeatherViewModel, Continuation continuation) {
        super(continuation);
        this.owner = secondPageWeatherViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        // Marks the call as resuming the suspended function.
        this.stateFlags |= Integer.MIN_VALUE;
        // The long argument is ignored on resumption paths only if loadCityWeather reads its saved
        // state instead; the stored result is the value of its last suspension.
        return this.owner.loadCityWeather(0L, this);
    }
}
