// Stand-in for com.hihonor.adsdk.base.callback.AdListener of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.callback;

/** Events of a shown ad; the app overrides the ones it needs. Local ads are not shown by the SDK. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }

    public void onAdImpressionFailed(int code, String message) {
    }

    public void onAdSkip(int type) {
    }

    public void onMiniAppStarted() {
    }
}
