/*
 * Windy view that builds a WindScene from the context, the weather and the static lowPowerMode
 * that super just set from extreme.
 */
package com.hihonor.threedweather.weather;

import android.content.Context;

import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherSurfaceView;

public class Windy extends WeatherSurfaceView {

    public Windy(Context context, WeatherManager.Weather weather, boolean extreme) {
        super(context, weather, extreme);
        scene = new WindScene(getContext(), weather, lowPowerMode);
    }
}
