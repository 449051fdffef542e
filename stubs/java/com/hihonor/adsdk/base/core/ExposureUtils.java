// Stand-in for com.hihonor.adsdk.base.core.ExposureUtils of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.core;

import com.hihonor.adsdk.base.api.BaseAd;

import java.util.HashSet;
import java.util.Set;

/** Remembers which ad impressions were already counted, by an id made of request and ad id. */
public final class ExposureUtils {
    private static final Set<String> EXPOSED = new HashSet<>();

    private ExposureUtils() {
    }

    public static String createExposureId(BaseAd ad) {
        return ad == null ? "" : ad.getRequestId() + "_" + ad.getAdId();
    }

    public static synchronized boolean isExposed(String exposureId) {
        return EXPOSED.contains(exposureId);
    }

    public static synchronized void markExposed(String exposureId) {
        EXPOSED.add(exposureId);
    }
}
