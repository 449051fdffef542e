// Stand-in for com.huawei.hms.ads.HwAds of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads;

/** Stand-in for HwAds: only the members the app calls. */
public class HwAds {
    public static void init(android.content.Context a0) {
    }
    public static void setBrand(int a0) {
    }
}
