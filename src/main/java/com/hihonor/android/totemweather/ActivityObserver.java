package com.hihonor.android.totemweather;

import androidx.lifecycle.Observer;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;

import java.util.List;

/**
 * Kinds 0 to 5 forward to WeatherHome handlers, so the activity must be a WeatherHome. Any other
 * kind needs a WeatherAboutActivity and a List value. Wrong types throw ClassCastException.
 */
public final class ActivityObserver implements Observer {
    public final int kind;

    public final BaseFragmentActivity activity;

    public ActivityObserver(BaseFragmentActivity weatherhome, int obj) {
        this.kind = obj;
        this.activity = weatherhome;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        BaseFragmentActivity baseFragmentActivty = this.activity;
        switch (i) {
            case 0:
                WeatherHome.onCityDataChanged((WeatherHome)baseFragmentActivty,(CityDataState)obj);
                return;
            case 1:
                WeatherHome.onMinorEnableChanged((WeatherHome)baseFragmentActivty,(Boolean)obj);
                return;
            case 2:
                WeatherHome.onGpsStateChanged((WeatherHome)baseFragmentActivty,(Boolean)obj);
                return;
            case 3:
                WeatherHome.onNetworkStateChanged((WeatherHome)baseFragmentActivty,(Boolean)obj);
                return;
            case 4:
                WeatherHome.onServiceModeChanged((WeatherHome)baseFragmentActivty,(Integer)obj);
                return;
            case 5:
                WeatherHome.onTransitionStateChanged((WeatherHome)baseFragmentActivty,(ShareAnimationState)obj);
                return;
            default:
                WeatherAboutActivity.setSignInfoAndShowDot((WeatherAboutActivity)baseFragmentActivty, (List)obj);
                return;
        }
    }
}
