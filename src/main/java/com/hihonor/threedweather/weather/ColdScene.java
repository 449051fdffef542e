package com.hihonor.threedweather.weather;

import android.content.Context;

import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherScene;

/**
 * Cold weather: the weather's sky alone, no layers over it.
 */
final class ColdScene extends WeatherScene {
    ColdScene(Context context, WeatherManager.Weather weather, boolean lowPowerMode) {
        super(context, weather, lowPowerMode);
    }

    @Override
    protected void onDrawLayers(float seconds) {
        // The cold sky has no layers; its colours are the whole scene.
    }
}
