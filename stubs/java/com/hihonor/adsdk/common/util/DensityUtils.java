// Stand-in for com.hihonor.adsdk.common.util.DensityUtils of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

/** Stand-in for DensityUtils: only the members the app calls. */
public class DensityUtils {
    public static int dp2px(android.content.Context a0, float a1) {
        return 0;
    }
}
