/*
 * Runnable that passes its stored provider, city code and city name to
 * WeatherProvider.searchAndAddDesCity when run. It catches any Throwable and logs it, so a failure
 * does not reach the thread or executor that runs it.
 */
package com.hihonor.android.totemweather.provider;

import com.hihonor.android.totemweather.Logger2;

final class DesCityWeatherTask implements Runnable {
    final WeatherProvider provider;
    final String cityCode;
    final String cityName;

    DesCityWeatherTask(WeatherProvider provider, String cityCode, String cityName) {
        this.provider = provider;
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    @Override
    public final void run() {
        try {
            WeatherProvider.searchAndAddDesCity(provider, cityCode, cityName);
        } catch (Throwable exception) {
            Logger2.e("WeatherProvider", "dealQueryDesCityWeather " + exception);
        }
    }
}
