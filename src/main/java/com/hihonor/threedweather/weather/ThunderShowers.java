/*
 * Thunder shower view whose ThunderScene is created in the constructor, so the base class binder
 * and refresh calls have a scene to use.
 */
package com.hihonor.threedweather.weather;

import android.content.Context;

import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherSurfaceView;

public class ThunderShowers extends WeatherSurfaceView {

    public ThunderShowers(Context context, WeatherManager.Weather weather, boolean extreme) {
        super(context, weather, extreme);
        scene = new ThunderScene(getContext(), weather, lowPowerMode);
    }
}
