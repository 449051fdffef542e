package com.hihonor.android.totemweather;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;
import com.hihonor.android.totemweather.secondpage.viewholder.AllergyVoteViewHolder;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel;
import com.hihonor.android.totemweather.splash.SplashActivity;
import com.hihonor.android.totemweather.viewmodel.WeatherViewModelFactory;

/**
 * kind picks what invoke builds, and source must be of the type that kind expects. Otherwise the
 * cast throws ClassCastException.
 */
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
                // ViewModelProvider returns the existing view model for this activity when there
                // is one. The factory is used only on first creation.
                return (SecondPageWeatherViewModel) new ViewModelProvider(activity, factory)
                        .get(SecondPageWeatherViewModel.class);
            }
            case 1: {
                SecondPageActivity activity = (SecondPageActivity) sourceObj;
                int pageType = SecondPageActivity.PAGE_TYPE;
                WeatherApplication application = WeatherApplication.getInstance();
                Preconditions.checkNotNullParam(application, "getInstance(...)");
                WeatherViewModelFactory factory = new WeatherViewModelFactory(application);
                return (SecondPageWeatherViewModel) new ViewModelProvider(activity, factory)
                        .get(SecondPageWeatherViewModel.class);
            }
            case 2:
                return AllergyVoteViewHolder.onItemTouchTrigger((AllergyVoteViewHolder) sourceObj);
            case 3: {
                Activity activity = (SplashActivity) sourceObj;
                int launchType = SplashActivity.LAUNCH_TYPE;
                // findViewById returns null when the layout has no splash_root.
                return activity.findViewById(R.id.splash_root);
            }
            default: {
                ContentPopupWindow popup = (ContentPopupWindow) sourceObj;
                int popupType = ContentPopupWindow.POPUP_TYPE;
                PopupWindow window = (BasePopupWindow) popup;
                // -2 is WRAP_CONTENT for both dimensions.
                window.setWidth(-2);
                window.setHeight(-2);
                // Focusable plus outside-touchable lets a touch outside the popup dismiss it.
                window.setFocusable(true);
                window.setOutsideTouchable(true);
                // The content view is created and initialised before being set, so it is complete
                // when the popup shows. NoResult.INSTANCE is returned because no value is
                // produced.
                View view = popup.createContentView();
                popup.initContentView(view);
                popup.setContentView(view);
                return NoResult.INSTANCE;
            }
        }
    }
}
