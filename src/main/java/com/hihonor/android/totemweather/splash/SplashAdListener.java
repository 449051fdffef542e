/*
 * Turns splash ad SDK callbacks into SplashActivity analytics events. Impressions and impression
 * failures go to reportImpression with a result code and message. Clicks, skips, mini-app starts
 * and closes go to reportClick, each with its own operateType. SplashLoadListener creates one per
 * loaded ad, so the ad id, startup origin and start position are fixed for its lifetime. Of these
 * callbacks, only onAdSkip finishes the activity.
 */
package com.hihonor.android.totemweather.splash;

import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.android.totemweather.Logger2;

public final class SplashAdListener extends AdListener {
    final SplashActivity activity;
    final String adId;
    final int startPos;
    final int startupFrom;

    SplashAdListener(SplashActivity splashActivity, String str, int i, int i2) {
        this.activity = splashActivity;
        this.adId = str;
        this.startupFrom = i;
        this.startPos = i2;
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        Logger2.d("SplashActivity", "onAdImpression");
        SplashActivity.reportImpression(this.activity, this.adId, this.startupFrom, "0", "", this.startPos);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        Logger2.d("SplashActivity", "onAdClicked");
        SplashActivity.reportClick(this.activity, this.adId, this.startupFrom, 0, this.startPos);
    }

    @Override
    public void onAdImpressionFailed(int i, String str) {
        super.onAdImpressionFailed(i, str);
        Logger2.d("SplashActivity", "onAdImpressionFailed " + i + " - " + str);
        // The SDK's numeric error code is sent as text, so 1002 becomes "1002", next to its
        // message.
        SplashActivity.reportImpression(this.activity, this.adId, this.startupFrom, String.valueOf(i), str, this.startPos);
    }

    @Override
    public void onMiniAppStarted() {
        super.onMiniAppStarted();
        Logger2.d("SplashActivity", "onMiniAppStarted");
        SplashActivity.reportClick(this.activity, this.adId, this.startupFrom, 4, this.startPos);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Logger2.d("SplashActivity", "onAdClosed");
        SplashActivity.reportClick(this.activity, this.adId, this.startupFrom, 5, this.startPos);
    }

    @Override
    public void onAdSkip(int i) {
        super.onAdSkip(i);
        Logger2.d("SplashActivity", "onAdSkip");
        // Skip type 0 is reported as operateType 2 and type 1 as 3. Any other type is not
        // reported, but every skip still finishes the activity.
        if (i != 0) {
            if (i == 1) {
                SplashActivity.reportClick(this.activity, this.adId, this.startupFrom, 3, this.startPos);
            }
        } else {
            SplashActivity.reportClick(this.activity, this.adId, this.startupFrom, 2, this.startPos);
        }
        this.activity.finish();
    }
}
