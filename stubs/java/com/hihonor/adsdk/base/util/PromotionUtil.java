// Stand-in for com.hihonor.adsdk.base.util.PromotionUtil of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.util;

/** What an ad promotes: purpose 0 is an app download. */
public final class PromotionUtil {
    public static final int PURPOSE_DOWNLOAD = 0;

    private PromotionUtil() {
    }

    public static boolean isDownload(int promotionPurpose) {
        return promotionPurpose == PURPOSE_DOWNLOAD;
    }
}
