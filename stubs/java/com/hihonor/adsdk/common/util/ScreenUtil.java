// Stand-in for com.hihonor.adsdk.common.util.ScreenUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

/** Stand-in for ScreenUtil: only the members the app calls. */
public class ScreenUtil {
    public static void dp2px(float a0) {
    }
    public static int dp2px(int a0) {
        return 0;
    }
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
}
