// Stand-in for com.huawei.hms.ads.HwAds of HMS ads, which no package registry serves; no network, no ads.
package com.huawei.hms.ads;

import android.content.Context;

/** Initialisation of HMS ads: keeps the context and the media brand. */
public final class HwAds {
    private static Context appContext;

    private static int brand;

    private HwAds() {
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setBrand(int mediaBrand) {
        brand = mediaBrand;
    }
}
