package com.hihonor.android.totemweather;

import android.content.Context;

/**
 * Feature switches of the home page and the settings dialogs that nothing in the tree turns on.
 */
public final class FeatureSwitch {
    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    private FeatureSwitch() {
    }

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    /** Fixed switch: no flag or config in the tree enables the add-home-city hints, so they stay off. */
    public boolean isEnabled() {
        return false;
    }

    /** Fixed switch: nothing in the tree names a device with custom update intervals, so none has them. */
    public static boolean isCustomIntervalSupported(Context context) {
        return false;
    }
}
