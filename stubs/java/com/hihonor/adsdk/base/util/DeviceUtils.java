// Stand-in for com.hihonor.adsdk.base.util.DeviceUtils of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.hihonor.adsdk.base.HnAds;

/** Device form: tablet by the smallest screen width, foldable by the hinge sensor feature. */
public final class DeviceUtils {
    private static final int TABLET_MIN_WIDTH_DP = 600;

    private DeviceUtils() {
    }

    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isFoldable() {
        Context context = HnAds.get().getContext();
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    /** A foldable whose screen is, unfolded, as wide as a tablet. */
    public static boolean isUnfolded() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        return isFoldable() && configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    /** A foldable that, folded, is narrower than a tablet in both directions (a flip phone). */
    public static boolean isFlipFoldable() {
        return isFoldable() && !isUnfolded();
    }
}
