// Stand-in for com.hihonor.adsdk.common.util.SizeUtil of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

import android.content.res.Resources;

/** Converts dp to pixels with the system display density. */
public final class SizeUtil {
    private SizeUtil() {
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
