// Stand-in for com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api.interstitial;

/** Stand-in for InterstitialAdLoadListener: only the members the app calls. */
public interface InterstitialAdLoadListener {
}
