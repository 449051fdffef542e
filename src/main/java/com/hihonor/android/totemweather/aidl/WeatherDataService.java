package com.hihonor.android.totemweather.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that WidgetDataServiceManager binds by this class name: it hosts the weather data
 * binder (IWeatherDataService) for the widgets and cards.
 */
public final class WeatherDataService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new WeatherDataBinder(this);
    }
}
