/*
 * Holds a city name, coordinates, an ExecuteContext, a timestamp and an McpWeatherForecast. When
 * onEvent fires, it forwards these values to one of six McpWeatherForecast fetch methods, together
 * with the error message, the request id and the event cast to CityInfo. The same class serves
 * hourly, typhoon, tidal, alert, current and life-index lookups, and kind fixes the choice at
 * construction.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.internal.appmcp.ExecuteContext;

public final class CityFilterCallback implements ResultCallback5 {

    public final McpWeatherForecast handler;

    public final String name;

    public final double latitude;

    public final double longitude;

    public final ExecuteContext client;

    public final long timestamp;

    /**
     * Selects the handler method in onEvent: 0 hours, 1 typhoon, 2 tidal, 3 alerts, 4 current, and
     * any other value life index.
     */
    public final int kind;

    public CityFilterCallback(
        double latitude,
        double longitude,
        int kind,
        long timestamp,
        McpWeatherForecast handler,
        ExecuteContext client,
        String name) {
        this.kind = kind;
        this.handler = handler;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.client = client;
        this.timestamp = timestamp;
    }

    @Override
    public final void onEvent(Object event, String errorMsg, String requestId) {
        // Every branch casts the event to CityInfo, so a non-null event of another type throws
        // ClassCastException, while a null event is passed on as null.
        switch (kind) {
            case 0:
                this.handler.fetchHours(name, latitude, longitude, client, timestamp, errorMsg, requestId, (CityInfo) event);
                break;
            case 1:
                this.handler.fetchTyphoon(name, latitude, longitude, client, timestamp, errorMsg, requestId, (CityInfo) event);
                break;
            case 2:
                this.handler.fetchTidal(name, latitude, longitude, client, timestamp, errorMsg, requestId, (CityInfo) event);
                break;
            case 3:
                this.handler.fetchAlerts(name, latitude, longitude, client, timestamp, errorMsg, requestId, (CityInfo) event);
                break;
            case 4:
                this.handler.fetchCurrent(name, latitude, longitude, client, timestamp, errorMsg, requestId, (CityInfo) event);
                break;
            default:
                this.handler.fetchLifeIndex(name, latitude, longitude, client, timestamp, errorMsg, requestId, (CityInfo) event);
                break;
        }
    }
}
