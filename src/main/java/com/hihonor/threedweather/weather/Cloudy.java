/*
 * Cloudy weather view: the base constructor stores the third flag in the static lowPowerMode,
 * which then configures the CloudScene assigned here.
 */
package com.hihonor.threedweather.weather;

import android.content.Context;

import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherSurfaceView;

public class Cloudy extends WeatherSurfaceView {

    public Cloudy(Context context, WeatherManager.Weather weather, boolean extreme) {
        super(context, weather, extreme);
        scene = new CloudScene(getContext(), weather, lowPowerMode);
    }

}
