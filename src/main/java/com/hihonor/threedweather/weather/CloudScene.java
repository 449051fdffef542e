package com.hihonor.threedweather.weather;

import android.content.Context;

import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherScene;

/**
 * Cloudy sky: the cloudy block of cloud layers drifting over the weather's sky.
 */
final class CloudScene extends WeatherScene {
    CloudScene(Context context, WeatherManager.Weather weather, boolean lowPowerMode) {
        super(context, weather, lowPowerMode);
    }

    @Override
    protected void onDrawLayers(float seconds) {
        drawCloudBlock(0, seconds);
    }
}
