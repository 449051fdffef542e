package com.hihonor.threedweather.weather;

import android.content.Context;

import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherScene;

/**
 * Thunder shower: the rainy cloud layers, lit by a short lightning flash every few seconds (not in
 * low-power mode).
 */
final class ThunderScene extends WeatherScene {
    private static final float FLASH_PERIOD = 6.0f;

    private static final float FLASH_LENGTH = 0.3f;

    ThunderScene(Context context, WeatherManager.Weather weather, boolean lowPowerMode) {
        super(context, weather, lowPowerMode);
    }

    @Override
    protected void onDrawLayers(float seconds) {
        drawCloudBlock(1, seconds);
        if (lowPowerMode) {
            return;
        }
        float phase = seconds % FLASH_PERIOD;
        if (phase < FLASH_LENGTH) {
            // Bright at once, then fading out over the flash.
            drawFlash(0.6f * (1.0f - phase / FLASH_LENGTH));
        }
    }
}
