/*
 * Dust weather view; the constructor's extreme flag becomes the static lowPowerMode in the base
 * class and is passed on to the DustScene.
 */
package com.hihonor.threedweather.weather;

import android.content.Context;

import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherSurfaceView;

public class Dust extends WeatherSurfaceView {

    public Dust(Context context, WeatherManager.Weather weather, boolean extreme) {
        super(context, weather, extreme);
        scene = new DustScene(getContext(), weather, lowPowerMode);
    }
}
