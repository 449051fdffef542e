// Stand-in for com.hihonor.adsdk.base.api.splash.SplashAdLoadListener of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api.splash;

/** Result of a splash ad load: the ad, or an error code and message. */
public interface SplashAdLoadListener {
    void onLoadSuccess(SplashExpressAd ad);

    void onFailed(String code, String message);
}
