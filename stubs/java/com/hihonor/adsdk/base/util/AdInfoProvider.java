// Stand-in for com.hihonor.adsdk.base.util.AdInfoProvider of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/** The icon and name of the app that shows the ad. */
public final class AdInfoProvider {
    private AdInfoProvider() {
    }

    public static Drawable getAppIcon(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info.loadIcon(context.getPackageManager());
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(info.loadLabel(context.getPackageManager()));
    }
}
