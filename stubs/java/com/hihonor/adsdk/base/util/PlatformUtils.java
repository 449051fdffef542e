// Stand-in for com.hihonor.adsdk.base.util.PlatformUtils of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.util;

import android.os.Build;

/** The device brand that names the platform's dialog themes. */
public final class PlatformUtils {
    private PlatformUtils() {
    }

    public static String getThemeBrand() {
        return Build.BRAND;
    }
}
