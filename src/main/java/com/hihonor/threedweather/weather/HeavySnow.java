/*
 * Heavy snow view that builds a ParticleScene with integer argument 3 and holds three
 * package-level lists of snow drawable ids, the same lists Snow declares.
 */
package com.hihonor.threedweather.weather;

import android.content.Context;

import com.hihonor.android.totemweather.R;
import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherSurfaceView;

public class HeavySnow extends WeatherSurfaceView {

    /**
     * Eight blur frames, base image first and then suffixes 1 to 7; final fixes only the
     * reference, so a write to an element changes it for every reader.
     */
    static final int[] snowBlurFrames = new int[] { R.drawable.hnanim_weather_snow_blur,
            R.drawable.hnanim_weather_snow_blur_1, R.drawable.hnanim_weather_snow_blur_2,
            R.drawable.hnanim_weather_snow_blur_3, R.drawable.hnanim_weather_snow_blur_4,
            R.drawable.hnanim_weather_snow_blur_5, R.drawable.hnanim_weather_snow_blur_6,
            R.drawable.hnanim_weather_snow_blur_7 };
    /**
     * Four plain snow frames in suffix order, base then 1 to 3.
     */
    static final int[] snowFrames = new int[] { R.drawable.hnanim_weather_snow,
            R.drawable.hnanim_weather_snow_1, R.drawable.hnanim_weather_snow_2,
            R.drawable.hnanim_weather_snow_3 };
    /**
     * Two large-flake drawables, big before large.
     */
    static final int[] snowBigFrames = new int[] { R.drawable.hnanim_weather_snow_big,
            R.drawable.hnanim_weather_snow_large };

    public HeavySnow(Context context, WeatherManager.Weather weather, boolean extreme) {
        super(context, weather, extreme);
        scene = new ParticleScene(getContext(), weather, lowPowerMode, 3);
    }

}
