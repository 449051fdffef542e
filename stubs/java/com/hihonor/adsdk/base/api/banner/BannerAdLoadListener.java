// Stand-in for com.hihonor.adsdk.base.api.banner.BannerAdLoadListener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api.banner;

/** Stand-in for BannerAdLoadListener: only the members the app calls. */
public interface BannerAdLoadListener {
    /** A banner ad was loaded. */
    void onAdLoaded(BannerExpressAd ad);
}
