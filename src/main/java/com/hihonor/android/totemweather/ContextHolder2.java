package com.hihonor.android.totemweather;

import android.content.Context;

/**
 * Cloud addresses of the analytics reporting (HiAnalyticsHelper). The tree has no GRS service
 * entry for them, so each lookup answers the address the caller passes as its default.
 */
public final class ContextHolder2 {
    private ContextHolder2() {
    }

    public static String getCloudUrl(Context context, String defaultUrl, boolean isChina) {
        return defaultUrl;
    }

    public static String getLocalCloudUrl(Context context, String defaultUrl) {
        return defaultUrl;
    }
}
