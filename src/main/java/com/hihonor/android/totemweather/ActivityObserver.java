package com.hihonor.android.totemweather;

import androidx.lifecycle.Observer;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;

import java.util.List;

/**
 * Observer of WeatherAboutActivity's sign info (WeatherHome observes its own live data through
 * method references). The activity must be a WeatherAboutActivity and the value a List; wrong
 * types throw ClassCastException.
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
        WeatherAboutActivity.setSignInfoAndShowDot((WeatherAboutActivity) this.activity, (List) obj);
    }
}
