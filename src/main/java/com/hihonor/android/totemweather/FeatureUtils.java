package com.hihonor.android.totemweather;

/**
 * Region and feature checks of the second page's hourly texts.
 */
public final class FeatureUtils {
    private FeatureUtils() {
    }

    /** True outside the China region (see WeatherStatUtils.isChinaRegion), where texts use the overseas wording. */
    public static boolean isOverseasRegion() {
        return !WeatherStatUtils.isChinaRegion;
    }

    /** The bare AQI level text is not used for poor air: nothing switches this tip on. */
    public static boolean isAqiLevelTipEnabled() {
        return false;
    }
}
