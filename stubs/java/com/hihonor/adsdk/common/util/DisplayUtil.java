// Stand-in for com.hihonor.adsdk.common.util.DisplayUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

/** Stand-in for DisplayUtil: only the members the app calls. */
public class DisplayUtil {
    /** dp to pixels for the context's display density, rounded. */
    public static int dp2px(android.content.Context a0, float a1) {
        return Math.round(a1 * a0.getResources().getDisplayMetrics().density);
    }
}
