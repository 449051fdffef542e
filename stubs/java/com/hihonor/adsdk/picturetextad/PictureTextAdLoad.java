// Stand-in for com.hihonor.adsdk.picturetextad.PictureTextAdLoad of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.picturetextad;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.LocalAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.LocalAdLoad;
import com.hihonor.adsdk.base.api.LocalExpressAd;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;

import java.util.ArrayList;
import java.util.List;

/** Loads picture-text (feed) ads: the local ads of type "pictureText", or onFailed when there are none. */
public final class PictureTextAdLoad {
    private final Loader loader;

    private PictureTextAdLoad(Builder builder) {
        this.loader = builder.loader;
    }

    public void loadAd() {
        loader.loadAd();
    }

    /** Builds a {@link PictureTextAdLoad}. */
    public static final class Builder {
        private final Loader loader = new Loader();

        public Builder setAdSlot(AdSlot adSlot) {
            loader.setAdSlot(adSlot);
            return this;
        }

        public Builder setPictureTextAdLoadListener(PictureTextAdLoadListener listener) {
            loader.setAdLoadListener(listener);
            return this;
        }

        public PictureTextAdLoad build() {
            return new PictureTextAdLoad(this);
        }
    }

    private static final class Loader extends LocalAdLoad<PictureTextAdLoadListener> {
        Loader() {
            super(LocalAds.PICTURE_TEXT);
        }

        @Override
        protected void onFailed(PictureTextAdLoadListener listener, String code, String message) {
            listener.onFailed(code, message);
        }

        @Override
        protected void onLoaded(PictureTextAdLoadListener listener, List<BaseAd> ads) {
            List<PictureTextExpressAd> loaded = new ArrayList<>();
            for (BaseAd ad : ads) {
                loaded.add(new LocalExpressAd((BaseAdInfo) ad));
            }
            listener.onAdLoaded(loaded);
        }
    }
}
