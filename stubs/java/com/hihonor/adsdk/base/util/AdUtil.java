// Stand-in for com.hihonor.adsdk.base.util.AdUtil of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.util;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.Img;

/** Kinds of ads. Local ads are never game-reservation ads and carry no expand image. */
public final class AdUtil {
    private AdUtil() {
    }

    public static boolean isReserveAd(BaseAd ad) {
        return false;
    }

    public static boolean isNotReserveAd(BaseAd ad) {
        return !isReserveAd(ad);
    }

    public static Img getExpandImage(BaseAd ad) {
        return null;
    }
}
