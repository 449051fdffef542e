// Stand-in for com.hihonor.adsdk.common.utils.ActivityUtils of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.utils;

/** Stand-in for ActivityUtils: only the members the app calls. */
public class ActivityUtils {
    public static boolean isActivityAlive(com.hihonor.adsdk.base.widget.base.BaseAdActivity a0) {
        return false;
    }
}
