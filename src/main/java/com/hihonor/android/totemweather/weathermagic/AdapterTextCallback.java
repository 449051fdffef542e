package com.hihonor.android.totemweather.weathermagic;

import com.hihonor.android.totemweather.AdTextCallback;
import com.hihonor.android.totemweather.WeatherNotifyMarker;

/**
 * Hands the id of an ad closed through its dislike dialog to the fragment, which takes the ad off the page.
 */
public final class AdapterTextCallback implements AdTextCallback {

    final MagicWeatherAdapter adapter;

    AdapterTextCallback(MagicWeatherAdapter magicWeatherAdapter) {
        this.adapter = magicWeatherAdapter;
    }

    @Override
    public final void dispatchText(String text) {
        WeatherNotifyMarker params = this.adapter.getParams();
        // Nothing happens without params. The cast fails if the params are not a
        // MagicWeatherFragment.
        if (params != null) {
            ((MagicWeatherFragment) params).setAdsCityCode(text);
        }
    }
}
