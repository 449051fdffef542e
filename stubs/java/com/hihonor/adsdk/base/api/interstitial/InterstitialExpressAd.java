// Stand-in for com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api.interstitial;

/** Stand-in for InterstitialExpressAd: only the members the app calls. */
public interface InterstitialExpressAd extends com.hihonor.adsdk.base.api.BaseExpressAd {
}
