// Stand-in for com.hihonor.adsdk.base.util.UrlUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.util;

/** Stand-in for UrlUtil: only the members the app calls. */
public class UrlUtil {
    public static int mask(String a0) {
        return 0;
    }
}
