package com.hihonor.android.totemweather;

/**
 * System-level switches of the app.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    /**
     * Whether a card click also follows the weather deeplink. Fixed off: nothing in the app sets it.
     */
    public static boolean isDeeplinkEnabled() {
        return false;
    }
}
