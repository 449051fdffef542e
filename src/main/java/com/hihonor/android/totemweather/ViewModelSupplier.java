/*
 * Lazily supplies one of two view models for a BaseContentFragment. Kind 0 gets a
 * SecondPageWeatherViewModel scoped to the host activity through a WeatherViewModelFactory. Any
 * other kind gets a SecondPageAdViewModel scoped to the fragment itself.
 */
package com.hihonor.android.totemweather;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.android.totemweather.secondpage.fragment.BaseContentFragment;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageAdViewModel;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel;
import com.hihonor.android.totemweather.viewmodel.WeatherViewModelFactory;

public final class ViewModelSupplier implements Provider {
    public final int kind;

    public final BaseContentFragment fragment;

    public ViewModelSupplier(BaseContentFragment baseContentFragment, int obj) {
        this.kind = obj;
        this.fragment = baseContentFragment;
    }

    @Override // com.hihonor.android.totemweather.Provider
    public final Object invoke() {
        int i = this.kind;
        BaseContentFragment baseContentFragment = this.fragment;
        switch (i) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so invoke must run while it is; activity scope lets fragments of the same
                // activity share one weather view model.
                FragmentActivity requireActivity = baseContentFragment.requireActivity();
                WeatherViewModelFactory weatherViewModelFactory = new WeatherViewModelFactory(WeatherApplication.getInstance());
                ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity, (ViewModelProvider.Factory)weatherViewModelFactory);
                return (SecondPageWeatherViewModel)viewModelProvider.get(SecondPageWeatherViewModel.class);
            default:
                // The default factory is used here, and the view model lives only as long as the
                // fragment's ViewModelStore.
                return (SecondPageAdViewModel)new ViewModelProvider(baseContentFragment).get(SecondPageAdViewModel.class);
        }
    }
}
