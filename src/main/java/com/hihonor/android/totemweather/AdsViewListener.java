/*
 * Forwards ad SDK click and impression callbacks for one BaseAdHolder to whatever
 * PictureTextAdHandler the holder returns at that moment, and skips the handler when it is null.
 */
package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.callback.AdListener;

public final class AdsViewListener extends AdListener {
    final BaseAdHolder adsView;

    AdsViewListener(BaseAdHolder view) {
        adsView = view;
    }

    @Override
    public final void onAdClicked() {
        Logger2.d("AdsViewCustomBase", "onAdClicked");
        PictureTextAdHandler adListener = adsView.getAdListener();
        if (adListener != null) {
            adListener.onAdLoaded("blank", "blank");
        }
        // Runs on every click, whether or not a handler is set.
        BaseAdHolder.submitPageSourceTask(adsView);
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        PictureTextAdHandler adListener = adsView.getAdListener();
        if (adListener != null) {
            adListener.onAdReady();
        }
    }
}
