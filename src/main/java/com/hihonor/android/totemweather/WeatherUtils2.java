package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;

/**
 * Context and window helpers of the app's screens.
 */
public final class WeatherUtils2 {
    private WeatherUtils2() {
    }

    /**
     * A context on the device-protected storage, usable before the user unlocks the device.
     */
    public static Context getDeviceProtectedContext(Context context) {
        return context == null ? null : context.createDeviceProtectedStorageContext();
    }

    /**
     * True when the context is an activity shown in multi-window mode.
     */
    public static boolean isInMultiWindowMode(Context context) {
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }

    /**
     * The width of the context's current window in pixels.
     */
    public static int getWindowWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }
}
