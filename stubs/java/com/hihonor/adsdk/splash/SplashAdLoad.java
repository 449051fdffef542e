// Stand-in for com.hihonor.adsdk.splash.SplashAdLoad of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.splash;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.LocalAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.LocalAdLoad;
import com.hihonor.adsdk.base.api.LocalExpressAd;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.bean.BaseAdInfo;

import java.util.List;

/**
 * Loads a splash ad: the first local ad of type "splash" with its splash view, or onFailed when there is none.
 */
public final class SplashAdLoad {
    private final Loader loader;

    private SplashAdLoad(Builder builder) {
        this.loader = builder.loader;
    }

    public void loadAd() {
        loader.loadAd();
    }

    /** Builds a {@link SplashAdLoad}. */
    public static final class Builder {
        private final Loader loader = new Loader();

        public Builder setAdSlot(AdSlot adSlot) {
            loader.setAdSlot(adSlot);
            return this;
        }

        public Builder setSplashAdLoadListener(SplashAdLoadListener listener) {
            loader.setAdLoadListener(listener);
            return this;
        }

        public SplashAdLoad build() {
            return new SplashAdLoad(this);
        }
    }

    private static final class Loader extends LocalAdLoad<SplashAdLoadListener> {
        Loader() {
            super(LocalAds.SPLASH);
        }

        @Override
        protected void onFailed(SplashAdLoadListener listener, String code, String message) {
            listener.onFailed(code, message);
        }

        @Override
        protected void onLoaded(SplashAdLoadListener listener, List<BaseAd> ads) {
            LocalExpressAd ad = new LocalExpressAd((BaseAdInfo) ads.get(0));
            // The SDK hands a splash ad over with its view already made, as its view factory makes it; the view
            // tells the ad's listener when the ad ends.
            ad.setAdView(SplashViewFactory.createSplashView(HnAds.get().getContext(), ad, null, null));
            listener.onLoadSuccess(ad);
        }
    }
}
