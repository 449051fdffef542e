package com.hihonor.android.totemweather.weathermagic;

import com.hihonor.android.totemweather.AdTextCallback;
import com.hihonor.android.totemweather.WeatherNotifyMarker;

/**
 * Forwards text from the ad request as the fragment's ad city code.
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
