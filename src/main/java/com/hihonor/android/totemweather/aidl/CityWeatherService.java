package com.hihonor.android.totemweather.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service other apps bind with the action com.hihonor.totemweather.action.THIRD_REQUEST_WEATHER:
 * it hosts the city weather binder (IRequestCityWeather) through which they register a callback and
 * ask for a city's weather.
 */
public final class CityWeatherService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new CityWeatherBinder(this);
    }
}
