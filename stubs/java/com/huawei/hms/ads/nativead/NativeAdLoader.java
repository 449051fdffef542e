// Stand-in for com.huawei.hms.ads.nativead.NativeAdLoader of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads.nativead;

/** Stand-in for NativeAdLoader: only the members the app calls. */
public class NativeAdLoader {
    public void loadAd(com.huawei.hms.ads.AdParam a0) {
    }
    public void loadAds(com.huawei.hms.ads.AdParam a0, int a1) {
    }
    public static class Builder {
    }
}
