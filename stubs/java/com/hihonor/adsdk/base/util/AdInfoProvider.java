// Stand-in for com.hihonor.adsdk.base.util.AdInfoProvider of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.util;

/** Stand-in for AdInfoProvider: only the members the app calls. */
public class AdInfoProvider {
    public static android.graphics.drawable.Drawable getAppIcon(android.content.Context a0) {
        return null;
    }
    public static String getAppName(android.content.Context a0) {
        return null;
    }
}
