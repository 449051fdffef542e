/*
 * Handles the outcome of binding a big-image home ad: it hides the ad view and then reports the
 * express ad's id to an AdTextCallback. Kind 0 and every other kind take the same steps, so the
 * kind does not change the outcome.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.android.totemweather.view.ads.HomeBigImgAdView;

public final class AdResultHandler implements ResultCallback2 {

    final HomeBigImgAdView adView;

    final AdTextCallback callback;

    /**
     * Read only by the switch in onResult; 0 and any other value lead to the same hide-and-report
     * steps.
     */
    public final int kind;

    public AdResultHandler(HomeBigImgAdView view, AdTextCallback callback, int kind) {
        this.kind = kind;
        this.adView = view;
        this.callback = callback;
    }

    @Override
    public final void onResult(AdsBindParam result) {
        // The id stays "" when the result, its ad or the ad id is null, so dispatchText never
        // receives null.
        String adId = "";
        AdTextCallback callback = this.callback;
        View adView = this.adView;
        switch (kind) {
            case 0:
                // The view is hidden before the callback runs and for every result, so even a null
                // result leaves the view gone.
                adView.setVisibility(View.GONE);
                // With no callback only the hiding happens, and the id lookup is skipped.
                if (callback != null) {
                    if (result != null) {
                        BaseExpressAd ad = result.getExpressAd();
                        if (ad != null) {
                            String id = ad.getAdId();
                            if (id != null) {
                                adId = id;
                            }
                        }
                    }
                    // Called once per result, with either "" or the ad id.
                    callback.dispatchText(adId);
                }
                return;
            default:
                adView.setVisibility(View.GONE);
                if (callback != null) {
                    if (result != null) {
                        BaseExpressAd ad = result.getExpressAd();
                        if (ad != null) {
                            String id = ad.getAdId();
                            if (id != null) {
                                adId = id;
                            }
                        }
                    }
                    callback.dispatchText(adId);
                }
                return;
        }
    }

}
