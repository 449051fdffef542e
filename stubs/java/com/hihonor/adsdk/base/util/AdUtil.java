// Stand-in for com.hihonor.adsdk.base.util.AdUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.util;

/** Stand-in for AdUtil: only the members the app calls. */
public class AdUtil {
    public static boolean isReserveAd(com.hihonor.adsdk.base.api.BaseAd a0) {
        return false;
    }
}
