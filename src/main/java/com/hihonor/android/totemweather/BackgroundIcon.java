package com.hihonor.android.totemweather;

import com.dorbebex.mage.weather.MageWeatherEngine;

/**
 * The animated-background weather type a weather code maps to, and whether it is the night
 * variant; card colours are looked up by type in the day or night table.
 */
public final class BackgroundIcon {
    /** The background engine's weather type. */
    public final MageWeatherEngine.WeatherType type;
    /** True for the night variant of the type. */
    public final boolean night;

    /** The day variant of type. */
    public BackgroundIcon(MageWeatherEngine.WeatherType type) {
        this.type = type;
        this.night = false;
    }

    /** The night variant of type; the second argument is 0 at every caller. */
    public BackgroundIcon(MageWeatherEngine.WeatherType type, int unused) {
        this.type = type;
        this.night = true;
    }
}
