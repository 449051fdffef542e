/*
 * Overcast view using a ParticleScene with integer argument 4; the scene must be set here because
 * createBinder throws NoSuchFieldException while scene is null.
 */
package com.hihonor.threedweather.weather;

import android.content.Context;

import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherSurfaceView;

public class OverCast extends WeatherSurfaceView {

    public OverCast(Context context, WeatherManager.Weather weather, boolean extreme) {
        super(context, weather, extreme);
        scene = new ParticleScene(getContext(), weather, lowPowerMode, 4);
    }
}
