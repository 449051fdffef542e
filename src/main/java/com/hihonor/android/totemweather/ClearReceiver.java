/*
 * Holds the WeatherCacheController it was built with and looks up that controller's cache manager
 * again on each matching broadcast, so no manager reference is kept between broadcasts.
 */
package com.hihonor.android.totemweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "clear_cache" and "clear_main_process_cache" and empties the weather cache of its
 * WeatherCacheController.
 */
final class ClearReceiver extends BroadcastReceiver {
    private final WeatherCacheController controller;

    ClearReceiver(WeatherCacheController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent has no action to read, so it is ignored instead of failing on getAction.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("clear_cache".equals(action) || "clear_main_process_cache".equals(action)) {
            Logger2.info("WeatherCacheController", "clear cache on " + action);
            WeatherCacheController.getWeatherCacheManager(controller).clearCache();
        }
    }
}
