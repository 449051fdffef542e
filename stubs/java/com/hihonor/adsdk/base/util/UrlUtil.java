// Stand-in for com.hihonor.adsdk.base.util.UrlUtil of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.util;

/** Shortens a URL for logs: keeps its start and hides the rest. */
public final class UrlUtil {
    private static final int VISIBLE = 16;

    private UrlUtil() {
    }

    public static String mask(String url) {
        if (url == null || url.length() <= VISIBLE) {
            return url;
        }
        return url.substring(0, VISIBLE) + "***";
    }
}
