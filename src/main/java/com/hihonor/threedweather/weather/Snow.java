/*
 * Snow view that builds a ParticleScene with integer argument 6 and declares the same three snow
 * drawable lists as HeavySnow, as static package-level arrays.
 */
package com.hihonor.threedweather.weather;

import android.content.Context;

import com.hihonor.android.totemweather.R;
import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherSurfaceView;

public class Snow extends WeatherSurfaceView {

    /**
     * Eight blur frames: the base drawable followed by suffixes 1 to 7, one array shared by every
     * instance of the class.
     */
    static final int[] snowBlurFrames = new int[] { R.drawable.hnanim_weather_snow_blur,
            R.drawable.hnanim_weather_snow_blur_1, R.drawable.hnanim_weather_snow_blur_2,
            R.drawable.hnanim_weather_snow_blur_3, R.drawable.hnanim_weather_snow_blur_4,
            R.drawable.hnanim_weather_snow_blur_5, R.drawable.hnanim_weather_snow_blur_6,
            R.drawable.hnanim_weather_snow_blur_7 };
    /**
     * Four regular snow frames, base then suffixes 1 to 3.
     */
    static final int[] snowFrames = new int[] { R.drawable.hnanim_weather_snow,
            R.drawable.hnanim_weather_snow_1, R.drawable.hnanim_weather_snow_2,
            R.drawable.hnanim_weather_snow_3 };
    /**
     * Two large-flake drawables, big listed before large.
     */
    static final int[] snowBigFrames = new int[] { R.drawable.hnanim_weather_snow_big,
            R.drawable.hnanim_weather_snow_large };

    public Snow(Context context, WeatherManager.Weather weather, boolean extreme) {
        super(context, weather, extreme);
        scene = new ParticleScene(getContext(), weather, lowPowerMode, 6);
    }

}
