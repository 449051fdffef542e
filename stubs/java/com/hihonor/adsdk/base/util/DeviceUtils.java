// Stand-in for com.hihonor.adsdk.base.util.DeviceUtils of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.util;

/** Stand-in for DeviceUtils: only the members the app calls. */
public class DeviceUtils {
    public static boolean isFlipFoldable() {
        return false;
    }
    public static boolean isFoldable() {
        return false;
    }
    public static boolean isPad(android.content.Context a0) {
        return false;
    }
    public static boolean isUnfolded() {
        return false;
    }
}
