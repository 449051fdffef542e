/*
 * Provider whose `invoke` result depends on `kind`. Kinds 0 and 1 return the
 * SecondPageWeatherViewModel scoped to the source activity, built through a
 * WeatherViewModelFactory over the application instance. Any other kind returns a view from a
 * SplashActivity. The source must be the activity type that its kind casts to, or `invoke` throws
 * ClassCastException.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel;
import com.hihonor.android.totemweather.splash.SplashActivity;
import com.hihonor.android.totemweather.viewmodel.WeatherViewModelFactory;

public final class ViewSupplier implements Provider {
    public final Object source;

    public final int kind;

    public ViewSupplier(Object obj, int type) {
        this.kind = type;
        this.source = obj;
    }

    @Override
    public final Object invoke() {

        int fixedOrdinal = this.kind;
        Object sourceObj = this.source;
        switch (fixedOrdinal) {
            case 0: {
                BaseFragmentActivity activity = (BaseFragmentActivity) sourceObj;
                FragmentActivityCompanion companion = BaseFragmentActivity.Companion;
                WeatherApplication application = WeatherApplication.getInstance();
                Preconditions.checkNotNullParam(application, "getInstance(...)");
                WeatherViewModelFactory factory = new WeatherViewModelFactory(application);
                // ViewModelProvider returns the activity's existing instance if one is stored, so
                // the factory is only used the first time.
                return (SecondPageWeatherViewModel) new ViewModelProvider(activity, factory)
                        .get(SecondPageWeatherViewModel.class);
            }
            case 1: {
                SecondPageActivity activity = (SecondPageActivity) sourceObj;
                WeatherApplication application = WeatherApplication.getInstance();
                Preconditions.checkNotNullParam(application, "getInstance(...)");
                WeatherViewModelFactory factory = new WeatherViewModelFactory(application);
                // Same lookup as kind 0, but cast to SecondPageActivity, so both kinds share the
                // activity's single stored view model.
                return (SecondPageWeatherViewModel) new ViewModelProvider(activity, factory)
                        .get(SecondPageWeatherViewModel.class);
            }
            default: {
                // Kind 3: the splash page's root view. findViewById returns null when the layout
                // has no splash_root.
                Activity activity = (SplashActivity) sourceObj;
                return activity.findViewById(R.id.splash_root);
            }
        }
    }
}
