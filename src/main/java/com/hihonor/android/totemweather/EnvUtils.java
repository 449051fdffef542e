package com.hihonor.android.totemweather;

/**
 * Environment switches of the analytics reports.
 */
public final class EnvUtils {
    private EnvUtils() {
    }

    /** Fixed switch: no user consent for action-type reports exists in the app, so they stay off. */
    public static boolean isActionReportEnabled() {
        return false;
    }
}
