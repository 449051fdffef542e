/*
 * Carries the arguments of one weather request so the request can go on once a city lookup
 * answers. It holds the coordinates, mode, city id, request key and execution context. When
 * onEvent fires, it hands them to the loader's fetchDays, together with the result code, the
 * message and the resolved CityInfo.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.CityInfo;

public final class CityWeatherCallback implements ResultCallback5 {
    public final McpWeatherForecast loader;

    public final String key;

    public final double latitude;

    public final double longitude;

    public final int mode;

    public final com.hihonor.internal.appmcp.ExecuteContext client;

    public final long cityId;

    public CityWeatherCallback(double latitude, double longitude, int mode, long cityId, McpWeatherForecast loader, com.hihonor.internal.appmcp.ExecuteContext client, String key) {
        this.loader = loader;
        this.key = key;
        this.latitude = latitude;
        this.longitude = longitude;
        this.mode = mode;
        this.client = client;
        this.cityId = cityId;
    }

    @Override
    public final void onEvent(Object result, String code, String message) {
        // The result is cast to CityInfo without a check. A null result reaches fetchDays as null,
        // and a result of any other type throws ClassCastException here.
        this.loader.fetchDays(this.key, this.latitude, this.longitude, this.mode, this.client, this.cityId, code, message, (CityInfo) result);
    }
}
