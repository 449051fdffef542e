/*
 * Turns a click on an hourly forecast item into navigation through the adapter's callback. Types 2
 * and 3 navigate with link type 12 and an empty Bundle. Every other type navigates with link type
 * 2 and a Bundle carrying a "time" timestamp.
 */
package com.hihonor.android.totemweather.weathermagic.adapter;

import android.os.Bundle;
import android.view.View;

import com.hihonor.android.totemweather.HourForecastItem;
import com.hihonor.android.totemweather.SafeClickListener;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;

/**
 * Click listener of an hourly forecast item.
 */
final class HourlyClickListener extends SafeClickListener {
    final HomeHourlyAdapter adapter;
    final int type;
    final String time;
    final HourForecastItem hourly;

    HourlyClickListener(HomeHourlyAdapter adapter, int type, String str, HourForecastItem hourForecastItem) {
        this.adapter = adapter;
        this.type = type;
        this.time = str;
        this.hourly = hourForecastItem;
    }

    @Override
    public final void onSafeClick(View paramView) {
        // With no callback the click does nothing; the callback is fetched again for each use and
        // cast to MagicWeatherFragment.
        if (HomeHourlyAdapter.getCallback(this.adapter) == null) {
            return;
        }
        Bundle bundle = new Bundle();
        int navType = this.type;
        // The string stored in the time field is passed as the link, so with type 3 it goes out
        // with link type 12.
        String url = this.time;
        if (navType == 2 || navType == 3) {
            ((MagicWeatherFragment) HomeHourlyAdapter.getCallback(adapter))
                    .navigateWeatherLink(12, url, bundle);
        } else {
            // Without an hourly item, the current system time in milliseconds is put under "time"
            // instead.
            long timestamp = hourly != null ? hourly.getTimestamp()
                    : System.currentTimeMillis();
            bundle.putLong("time", timestamp);
            ((MagicWeatherFragment) HomeHourlyAdapter.getCallback(adapter))
                    .navigateWeatherLink(2, url, bundle);
        }
    }
}
