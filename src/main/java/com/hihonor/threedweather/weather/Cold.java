/*
 * Cold weather view that assigns a ColdScene right after the base constructor, so createBinder
 * finds a scene; the scene gets the static low-power flag.
 */
package com.hihonor.threedweather.weather;

import android.content.Context;

import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherSurfaceView;

public class Cold extends WeatherSurfaceView {

    public Cold(Context context, WeatherManager.Weather weather, boolean extreme) {
        super(context, weather, extreme);
        scene = new ColdScene(getContext(), weather, lowPowerMode);
    }
}
