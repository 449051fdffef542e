// Stand-in for com.hihonor.adsdk.base.util.PromotionUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.util;

/** Stand-in for PromotionUtil: only the members the app calls. */
public class PromotionUtil {
    public static boolean isDownload(boolean a0) {
        return false;
    }
}
