// Stand-in for com.hihonor.adsdk.base.util.AdUtils of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.util;

/** Stand-in for AdUtils: only the members the app calls. */
public class AdUtils {
    public static String getReportKey(com.hihonor.adsdk.base.api.BaseAd a0) {
        return a0 != null ? a0.getAdId() : "";
    }
}
