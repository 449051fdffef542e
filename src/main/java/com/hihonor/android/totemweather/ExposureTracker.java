/*
 * Process-wide record of the ad ids marked as exposed, held in a static ArrayMap to which entries
 * are only added.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;
import android.util.ArrayMap;

public abstract class ExposureTracker {
    private static final ArrayMap exposureIds = new ArrayMap();

    /**
     * Empty or null ids only log a warning and are not stored.
     */
    public static void markExposed(String adId) {
        if (TextUtils.isEmpty(adId)) {
            ErrorLog.logWarnFormat("ExposureManager", "#exposureAd#Exposure id is empty.");
        } else {
            exposureIds.put(adId, Boolean.TRUE);
        }
    }

    public static boolean isExposed(String adId) {
        if (TextUtils.isEmpty(adId)) {
            ErrorLog.logWarnFormat("ExposureManager", "#isAdExposure#Exposure id is empty.");
            return false;
        }
        // An id never marked gives null from the map, and Boolean.TRUE.equals turns that into
        // false.
        Object isExposed = exposureIds.get(adId);
        return Boolean.TRUE.equals(isExposed);
    }
}
