/*
 * Lazy ViewModel provider for TravelAssistantFragment. Index 0 creates the view model through the
 * activity.
 */
package com.hihonor.android.totemweather;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.android.totemweather.secondpage.fragment.TravelAssistantFragment;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel;
import com.hihonor.android.totemweather.viewmodel.WeatherViewModelFactory;

public final class SecondPageViewModelProvider implements Provider {
    public final int index;

    public final TravelAssistantFragment fragment;

    public SecondPageViewModelProvider(TravelAssistantFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        TravelAssistantFragment travelAssistantFragment = this.fragment;
        int i = this.index;

        // Index 0 builds a ViewModelProvider scoped to the host activity with a
        // WeatherViewModelFactory, so fragments of the same activity get the same
        // SecondPageWeatherViewModel instance. Every other index delegates to
        // TravelAssistantFragment.createViewModel.
        switch (i) {
            case 0: {
                WeatherViewModelFactory factory;
                ViewModelProvider provider;

                // requireActivity throws if the fragment is not attached, so this must run after
                // attachment.
                FragmentActivity activity = travelAssistantFragment.requireActivity();
                Preconditions.checkNotNullExpressionValue(activity, "requireActivity(...)");

                WeatherApplication app = WeatherApplication.getInstance();
                Preconditions.checkNotNullExpressionValue(app, "getInstance(...)");

                factory = new WeatherViewModelFactory(app);

                provider = new ViewModelProvider(activity, factory);

                return (SecondPageWeatherViewModel) provider.get(SecondPageWeatherViewModel.class);
            }
            default:
                return TravelAssistantFragment.createViewModel(travelAssistantFragment);
        }
    }
}
