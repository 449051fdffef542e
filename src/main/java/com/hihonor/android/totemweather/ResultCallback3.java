/*
 * Callback pair: a weather update with two ints and two strings, and a location update with two
 * doubles and a city name.
 */
package com.hihonor.android.totemweather;

public interface ResultCallback3 {
    void onWeatherUpdate(int code, int type, String address, String content);

    void onLocationUpdate(double weatherId, double latitude, String cityName);
}
