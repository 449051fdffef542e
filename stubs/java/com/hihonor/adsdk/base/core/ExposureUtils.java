// Stand-in for com.hihonor.adsdk.base.core.ExposureUtils of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.core;

/** Stand-in for ExposureUtils: only the members the app calls. */
public class ExposureUtils {
    public static String createExposureId(com.hihonor.adsdk.base.api.BaseAd a0) {
        return null;
    }
    public static boolean isExposed(String a0) {
        return false;
    }
    public static void markExposed(String a0) {
    }
}
