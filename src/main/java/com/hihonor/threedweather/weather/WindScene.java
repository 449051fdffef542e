package com.hihonor.threedweather.weather;

import android.content.Context;
import android.content.res.Resources;

import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherResUtil;
import com.hihonor.threedweather.weather.common.WeatherScene;

/**
 * Windy sky: the wind clouds of CloudyTexture sweep across the weather's sky and wrap round; in
 * low-power mode they stand at their places.
 */
final class WindScene extends WeatherScene {
    /** Fraction of the view's width a cloud travels per second. */
    private static final float SPEED = 0.06f;

    WindScene(Context context, WeatherManager.Weather weather, boolean lowPowerMode) {
        super(context, weather, lowPowerMode);
    }

    @Override
    protected void onDrawLayers(float seconds) {
        Resources res = context.getResources();
        for (CloudyTexture cloud : CloudyTexture.values()) {
            float w = WeatherResUtil.getDimension(res, cloud.widthId);
            float h = WeatherResUtil.getDimension(res, cloud.heightId);
            float left = WeatherResUtil.getDimension(res, cloud.winXid);
            float top = WeatherResUtil.getDimension(res, cloud.winYid);
            if (!lowPowerMode) {
                float span = 1f + w;
                left = ((left - seconds * SPEED * (cloud.ordinal() + 1) + w) % span + span) % span - w;
            }
            drawSprite(cloud.resId, left, top, w, h, 1f);
        }
    }
}
