/*
 * Receives the result of a splash ad preload started at requestTime. Both outcomes first reset the
 * tracker's loading state. Only a failure is reported, with status 1, the elapsed milliseconds,
 * the ad id, and the SDK's code and message.
 */
package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;

public final class SplashPreloadListener implements SplashAdLoadListener {
    final long requestTime;

    SplashPreloadListener(long requestTime) {
        this.requestTime = requestTime;
    }

    @Override
    public final void onFailed(String code, String errorMsg) {
        ActionTracker.resetLoadingState();
        Logger2.info("AdSplashPreloadUtils", "preloadSplashAd=onFailed--code: " + code + " , errorMsg: " + errorMsg);
        long currentTimeMillis = System.currentTimeMillis();
        String adId = ActionTracker.getAdId();
        // For example, a request made at 1000 ms that fails at 1450 ms reports a cost of 450.
        long costTime = currentTimeMillis - this.requestTime;
        AnalyticsUtils.reportAppStartAdLoad(1, costTime, adId, code, errorMsg);
    }

    @Override
    public final void onLoadSuccess(SplashExpressAd splashExpressAd) {
        ActionTracker.resetLoadingState();
        Logger2.info("AdSplashPreloadUtils", "preloadSplashAd=onLoadSuccess--");
    }
}
