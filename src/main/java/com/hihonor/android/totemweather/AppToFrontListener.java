package com.hihonor.android.totemweather;

/**
 * Marker for the callback that WeatherApplication holds weakly and hands to FrontActionRunnable
 * when the app comes back to the foreground.
 */
public interface AppToFrontListener {
}
