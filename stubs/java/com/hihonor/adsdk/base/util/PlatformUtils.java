// Stand-in for com.hihonor.adsdk.base.util.PlatformUtils of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.util;

/** Stand-in for PlatformUtils: only the members the app calls. */
public class PlatformUtils {
    public static int getThemeBrand() {
        return 0;
    }
}
