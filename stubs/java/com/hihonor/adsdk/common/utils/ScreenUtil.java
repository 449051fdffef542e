// Stand-in for com.hihonor.adsdk.common.utils.ScreenUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.utils;

/** Stand-in for ScreenUtil: only the members the app calls. */
public class ScreenUtil {
    public static int getScreenHeight() {
        return 0;
    }
    public static int getScreenWidth() {
        return 0;
    }
    public static Object getStatusBarHeight() {
        return null;
    }
    public static boolean isDarkMode() {
        return false;
    }
    public static boolean isPortrait(com.hihonor.adsdk.base.widget.base.BaseAdActivity a0) {
        return false;
    }
}
