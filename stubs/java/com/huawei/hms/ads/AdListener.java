// Stand-in for com.huawei.hms.ads.AdListener of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads;

/** Stand-in for AdListener: only the members the app calls. */
public class AdListener {
    public void onAdClicked() {
    }
    public void onAdFailed(int a0) {
    }
    public void onAdLoaded() {
    }
}
