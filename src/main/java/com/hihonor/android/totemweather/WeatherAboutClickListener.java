/*
 * Click listener for WeatherAboutActivity in which $state picks the action: 0 calls
 * onVersionClicked, and any other value calls onAppNameClicked, each with the stored activity.
 */
package com.hihonor.android.totemweather;

import android.view.View;

public final class WeatherAboutClickListener implements View.OnClickListener {
    public final int $state;
    public final WeatherAboutActivity activity;

    public WeatherAboutClickListener(WeatherAboutActivity activity2, int state) {
        this.$state = state;
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.$state;
        WeatherAboutActivity weatherAboutActivity = this.activity;
        switch (i) {
            case 0:
                WeatherAboutActivity.onVersionClicked(weatherAboutActivity);
                return;
            default:
                WeatherAboutActivity.onAppNameClicked(weatherAboutActivity);
                return;
        }
    }
}
