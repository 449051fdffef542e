package com.hihonor.android.totemweather;

/**
 * A queued weather request of WeatherServiceAgent: info is the requesting host ("widget",
 * "force_change", "typhoon_push", ...), items the ids of the cities to refresh.
 */
public final class WeatherInfoRequest {
    public final String info;

    public final long[] items;

    public WeatherInfoRequest(String info, long[] items) {
        this.info = info;
        this.items = items;
    }
}
