package com.hihonor.android.totemweather;

/**
 * Flags of the app's own build.
 */
public final class AppFlags {
    /**
     * Whether this app is itself one of the group's other weather apps (which take the settings syncWeatherData
     * sends, rather than send them). This build is the weather app itself, so it is not.
     */
    public static final boolean isWeiboWeatherGroupApp = false;

    private AppFlags() {
    }
}
