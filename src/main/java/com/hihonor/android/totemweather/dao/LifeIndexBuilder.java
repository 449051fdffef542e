/*
 * Holder for the city and stored weather info that a LifeIndexHandler compares fresh data against;
 * public setters fill it, and the package-level static getters let the handler read and parcel
 * both fields.
 */
package com.hihonor.android.totemweather.dao;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

public final class LifeIndexBuilder {

    private CityInfo cityInfo;

    private WeatherInfo weatherInfo;

    public LifeIndexBuilder() {
    }

    static CityInfo getCityInfo(LifeIndexBuilder builder) {
        return builder.cityInfo;
    }

    static WeatherInfo getWeatherInfo(LifeIndexBuilder builder) {
        return builder.weatherInfo;
    }

    public void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }
}
