// Stand-in for com.hihonor.adsdk.common.e.j of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.e;

/** Stand-in for j: only the members the app calls. */
public class j {
    /** dp to pixels for the context's display density, rounded. */
    public static int hnadsa(android.content.Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
