/*
 * Rain view: after the base constructor sets frameRate from weather, a ParticleScene with integer
 * argument 5 is created with the static low-power flag.
 */
package com.hihonor.threedweather.weather;

import android.content.Context;

import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherSurfaceView;

public class Rain extends WeatherSurfaceView {

    public Rain(Context context, WeatherManager.Weather weather, boolean extreme) {
        super(context, weather, extreme);
        scene = new ParticleScene(getContext(), weather, lowPowerMode, 5);
    }
}
