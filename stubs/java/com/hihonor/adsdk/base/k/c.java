// Stand-in for com.hihonor.adsdk.base.k.c of the ad SDK (media app info helper), which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.k;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The hosting app's own icon and name, shown on the splash leave-blank area. */
public final class c {
    private c() {
    }

    public static Drawable hnadsb(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    public static CharSequence hnadsc(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }
}
