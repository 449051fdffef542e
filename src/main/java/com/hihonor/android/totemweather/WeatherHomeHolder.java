/*
 * Holds a WeatherHome as a MarkerInterface2 and adds no behaviour of its own.
 */
package com.hihonor.android.totemweather;

final class WeatherHomeHolder implements MarkerInterface2 {
    final WeatherHome home;

    WeatherHomeHolder(WeatherHome home) {
        this.home = home;
    }
}
