/*
 * Sunny view that assigns a SunnyScene after super has stored the extreme flag into the static
 * lowPowerMode shared by all weather views.
 */
package com.hihonor.threedweather.weather;

import android.content.Context;

import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherSurfaceView;

public class Sunny extends WeatherSurfaceView {

    public Sunny(Context context, WeatherManager.Weather weather, boolean extreme) {
        super(context, weather, extreme);
        scene = new SunnyScene(getContext(), weather, lowPowerMode);
    }

}
