package com.hihonor.android.totemweather;

/**
 * The home screen's foreground callback: it names the WeatherHome that registered it.
 */
public final class AppToFrontCallBack implements AppToFrontListener {
    public final WeatherHome weatherHome;

    public AppToFrontCallBack(WeatherHome weatherHome) {
        this.weatherHome = weatherHome;
    }
}
