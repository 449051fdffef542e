// Stand-in for com.hihonor.adsdk.common.utils.ScreenUtil of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.utils;

import android.app.Activity;
import android.content.res.Configuration;

/** Screen size, status bar height, dark mode and orientation. */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getScreenWidth() {
        return com.hihonor.adsdk.common.util.ScreenUtil.getScreenWidth();
    }

    public static int getScreenHeight() {
        return com.hihonor.adsdk.common.util.ScreenUtil.getScreenHeight();
    }

    public static int getStatusBarHeight() {
        return com.hihonor.adsdk.common.util.ScreenUtil.getStatusBarHeight();
    }

    public static boolean isDarkMode() {
        return com.hihonor.adsdk.common.util.ScreenUtil.isDarkMode();
    }

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
