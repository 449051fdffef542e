// Stand-in for com.huawei.hms.ads.AdListener of HMS ads, which no package registry serves; no network, no ads.
package com.huawei.hms.ads;

/** Events of an ad request and of a shown ad; the app overrides the ones it needs. */
public class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
