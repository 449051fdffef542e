// Stand-in for com.hihonor.adsdk.common.utils.ActivityUtils of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.utils;

import android.app.Activity;

/** Whether an activity can still be used. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
