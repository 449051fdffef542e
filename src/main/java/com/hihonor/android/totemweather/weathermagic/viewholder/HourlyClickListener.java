/*
 * Click listener that opens the hourly page. It passes the holder's title to
 * MagicWeatherFragment.navigateWeatherLink with code 2 and an empty bundle.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.os.Bundle;
import android.view.View;

import com.hihonor.android.totemweather.SafeClickListener;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;

final class HourlyClickListener extends SafeClickListener {
    /**
     * Selects the switch case. Case 0 and any other value run the same navigation.
     */
    public final int type;
    final HourlyViewHolder holder;
    final WeatherNotifyMarker fragment;

    public HourlyClickListener(HourlyViewHolder hourlyViewHolder, WeatherNotifyMarker weatherNotifyMarker, int i) {
        this.type = i;
        holder = hourlyViewHolder;
        fragment = weatherNotifyMarker;
    }

    @Override
    public final void onSafeClick(View view) {
        switch (type) {
            case 0:
                HourlyViewHolder hourlyViewHolder = holder;
                WeatherNotifyMarker weatherNotifyMarker = fragment;
                // A null fragment makes the click do nothing. A non-null fragment must be a
                // MagicWeatherFragment for the cast to succeed.
                if (weatherNotifyMarker != null) {
                    String title = HourlyViewHolder.getTitle(hourlyViewHolder);
                    ((MagicWeatherFragment) weatherNotifyMarker).navigateWeatherLink(2, title, new Bundle());
                    return;
                }
                return;
            default:
                HourlyViewHolder hourlyViewHolder2 = holder;
                WeatherNotifyMarker weatherNotifyMarker2 = fragment;
                if (weatherNotifyMarker2 != null) {
                    String title2 = HourlyViewHolder.getTitle(hourlyViewHolder2);
                    ((MagicWeatherFragment) weatherNotifyMarker2).navigateWeatherLink(2, title2, new Bundle());
                    return;
                }
                return;
        }
    }
}
