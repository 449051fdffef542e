/*
 * Heavy rain view: builds a ParticleScene with integer argument 2, reading lowPowerMode after
 * super has overwritten it with this constructor's extreme flag.
 */
package com.hihonor.threedweather.weather;

import android.content.Context;

import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherSurfaceView;

public class HeavyRain extends WeatherSurfaceView {

    public HeavyRain(Context context, WeatherManager.Weather weather, boolean extreme) {
        super(context, weather, extreme);
        scene = new ParticleScene(getContext(), weather, lowPowerMode, 2);
    }
}
