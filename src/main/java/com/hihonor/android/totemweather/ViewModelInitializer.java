/*
 * A factory for the ViewModels an AllergyBaseFragment uses. Each invoke returns one ViewModel
 * picked by the type code, creating it only if its owner has none yet.
 */
package com.hihonor.android.totemweather;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.android.totemweather.secondpage.fragment.allergy.AllergyBaseFragment;
import com.hihonor.android.totemweather.secondpage.viewmodel.AllergyDataViewModel;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageAdViewModel;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel;
import com.hihonor.android.totemweather.viewmodel.WeatherViewModelFactory;

public final class ViewModelInitializer implements fu {

    public final int type;
    public final AllergyBaseFragment fragment;

    public ViewModelInitializer(AllergyBaseFragment allergyBaseFragment, int i) {
        this.type = i;
        this.fragment = allergyBaseFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // Type 0 is scoped to the host activity, so fragments of the same activity share
                // one SecondPageWeatherViewModel built by WeatherViewModelFactory. requireActivity
                // throws if the fragment is not attached.
                FragmentActivity requireActivity = this.fragment.requireActivity();
                WeatherApplication application = WeatherApplication.getInstance();
                return (SecondPageWeatherViewModel) new ViewModelProvider(requireActivity, new WeatherViewModelFactory(application)).get(SecondPageWeatherViewModel.class);
            case 1:
                // Type 1 and any other value are scoped to the fragment itself and use the default
                // factory. Each fragment therefore gets its own instance.
                return (AllergyDataViewModel) new ViewModelProvider(this.fragment).get(AllergyDataViewModel.class);
            default:
                return (SecondPageAdViewModel) new ViewModelProvider(this.fragment).get(SecondPageAdViewModel.class);
        }
    }
}
