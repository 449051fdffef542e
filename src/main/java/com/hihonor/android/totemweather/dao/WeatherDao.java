package com.hihonor.android.totemweather.dao;

import android.content.Context;

import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.Logger2;

/**
 * Clears the stored cities and cards; the provider deletes each city's weather rows with it.
 */
public final class WeatherDao {
    private static final String TAG = "WeatherDao";

    private static WeatherDao instance;

    private final Context context;

    private WeatherDao(Context context) {
        this.context = context;
    }

    /**
     * The context of the first call is kept; callers pass the application context.
     */
    public static synchronized WeatherDao getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherDao(context);
        }
        return instance;
    }

    public void clearAll() {
        CityManager manager = CityManager.getInstance();
        int cities = manager.deleteAllCityInfo(context);
        int cards = manager.deleteAllCardInfo(context);
        Logger2.info(TAG, "clearAll cities: " + cities + ", cards: " + cards);
    }
}
