/*
 * Sends event code 39 with the application context to Preconditions.reportDefaultEvent on each
 * click. If the adapter then has a weather-or-theme-change target, it asks that target to navigate
 * with link type 4, the adapter's city id and an empty Bundle.
 */
package com.hihonor.android.totemweather.weathermagic.adapter;

import android.os.Bundle;
import android.view.View;

import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.SafeClickListener;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;

/**
 * Click listener of the horizontal daily list: reports the click and navigates.
 */
final class HorizontalMoreClickListener extends SafeClickListener {
    final DailyHorizontalStyleAdapter adapter;
    HorizontalMoreClickListener(DailyHorizontalStyleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSafeClick(View paramView) {
        // The event is sent before the null check, so it fires even when no navigation follows.
        Preconditions.reportDefaultEvent(
                39,
                AppContextHolder.getContext());
        // The target is cast to MagicWeatherFragment, so any other WeatherNotifyMarker
        // implementation makes the click throw ClassCastException.
        if (this.adapter.getWeatherOrThemeChange() != null) {
            WeatherNotifyMarker weatherNotifyMarker =
                    this.adapter.getWeatherOrThemeChange();
            String str = this.adapter.getCityId();
            Bundle bundle = new Bundle();
            ((MagicWeatherFragment) weatherNotifyMarker)
                    .navigateWeatherLink(4, str, bundle);
        }
    }
}
