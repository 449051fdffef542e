package com.hihonor.android.totemweather;

import com.hihonor.android.os.SystemPropertiesEx;

/**
 * Device feature switches read from the ro.feature.weather.* system properties, like the other
 * weather feature switches of the app.
 */
public final class FeatureFlags {
    /**
     * Whether the city lists sort the current-location city before the others; off unless the
     * device turns it on, so the lists keep their stored order.
     */
    public static final boolean HN_XENON_LOCATION_SORT =
            SystemPropertiesEx.getBoolean("ro.feature.weather.location_city_first", false);

    /**
     * Whether the vendor custom tab may turn on its personalised ads for a signed-in user; off
     * unless the device turns it on.
     */
    public static final boolean PPS_AD_SUPPORTED =
            SystemPropertiesEx.getBoolean("ro.feature.weather.pps_ad", false);

    private FeatureFlags() {
    }

    /**
     * Whether the privacy statement link opens the short privacy summary page instead of the full
     * statement; off unless the device turns it on.
     */
    public static boolean isPrivacySummaryEnabled() {
        return SystemPropertiesEx.getBoolean("ro.feature.weather.privacy_summary", false);
    }
}
