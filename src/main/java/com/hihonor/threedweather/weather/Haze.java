/*
 * Haze weather view backed by ParticleScene with integer argument 1; HeavyRain, HeavySnow,
 * OverCast, Rain and Snow pass 2 through 6 instead.
 */
package com.hihonor.threedweather.weather;

import android.content.Context;

import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherSurfaceView;

public class Haze extends WeatherSurfaceView {

    public Haze(Context context, WeatherManager.Weather weather, boolean extreme) {
        super(context, weather, extreme);
        scene = new ParticleScene(getContext(), weather, lowPowerMode, 1);
    }
}
