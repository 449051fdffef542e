package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.callback.AdListener;

public final class AdsViewListener extends AdListener {
    final AdsView adsView;

    AdsViewListener(AdsView view) {
        adsView = view;
    }

    @Override
    public final void onAdClicked() {
        // Click handling: the listener, if present, gets onAdLoaded with placeholder labels.
        Logger2.d("AdsViewCustomBase", "onAdClicked");
        AdsViewController adListener = adsView.getAdListener();
        if (adListener != null) {
            adListener.onAdLoaded("blank", "blank");
        }
        // The page source is reported even when no listener is set.
        AdsView.reportPageSource(adsView);
    }

    @Override
    public final void onAdImpression() {
        // The superclass hook runs before the listener is notified.
        super.onAdImpression();
        AdsViewController adListener = adsView.getAdListener();
        if (adListener != null) {
            adListener.onAdReady();
        }
    }
}
