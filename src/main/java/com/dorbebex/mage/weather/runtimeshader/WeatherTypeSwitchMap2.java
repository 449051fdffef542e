/*
 * Builds a lookup table from WeatherType ordinals to small case numbers, so a switch over the
 * weather type can branch on plain array values. RAINY maps to 1, HEAVYRAIN to 2 and MIDDLE_RAIN
 * to 3, and every other type stays 0.
 */
package com.dorbebex.mage.weather.runtimeshader;

import com.dorbebex.mage.weather.MageWeatherEngine;

public abstract class WeatherTypeSwitchMap2 {
    // Maps WeatherType ordinals to the case numbers of the rain switch.
    public static final int[] $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType = new int[MageWeatherEngine.WeatherType.values().length];

    static {
        // Each assignment is guarded on its own, so a constant missing from the enum at run time
        // leaves only its slot at 0 instead of failing the class's initialisation.
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.RAINY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.HEAVYRAIN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.MIDDLE_RAIN.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
