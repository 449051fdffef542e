/*
 * Shower view that pairs the base GLSurfaceView with a ShowerScene; refreshScene and createBinder
 * later act on that scene.
 */
package com.hihonor.threedweather.weather;

import android.content.Context;

import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherSurfaceView;

public class Shower extends WeatherSurfaceView {

    public Shower(Context context, WeatherManager.Weather weather, boolean extreme) {
        super(context, weather, extreme);
        scene = new ShowerScene(getContext(), weather, lowPowerMode);
    }
}
