package com.hihonor.android.totemweather;

/**
 * Switch for the home page's hourly hint (WeatherHomeScrollController.updateCityState).
 */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    /**
     * Fixed switch: nothing in the tree says when the hourly hint is supported (it is read together
     * with FeatureSwitch.isEnabled(), itself a fixed false), so it is off.
     */
    public static boolean isHourlyHintSupported() {
        return false;
    }
}
