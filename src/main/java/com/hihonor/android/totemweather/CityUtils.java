package com.hihonor.android.totemweather;

/**
 * City page display choices.
 */
public final class CityUtils {
    private CityUtils() {
    }

    /**
     * Whether the 90-day list writes its dates in the medium style. The app writes forecast dates in the short style
     * (DateUtils2, AirQualityFragment) and nothing switches this one, so it is the short style too.
     */
    public static boolean isMediumDateStyle() {
        return false;
    }
}
