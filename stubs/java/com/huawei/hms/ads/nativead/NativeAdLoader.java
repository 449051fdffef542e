// Stand-in for com.huawei.hms.ads.nativead.NativeAdLoader of HMS ads, which no package registry serves; no network, no ads.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

/**
 * Loads native ads of one ad id. The stand-in has no ad server, so every load answers on the main thread
 * through AdListener.onAdFailed with the no-ad error code.
 */
public class NativeAdLoader {
    private final String adId;

    private final AdListener adListener;

    private NativeAdLoader(Builder builder) {
        this.adId = builder.adId;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdParam adParam) {
        answerNoAd();
    }

    public void loadAds(AdParam adParam, int count) {
        answerNoAd();
    }

    private void answerNoAd() {
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(AdParam.ERROR_CODE_NO_AD));
        }
    }

    /** Builds a {@link NativeAdLoader}. */
    public static class Builder {
        private final String adId;

        private NativeAd.NativeAdLoadedListener loadedListener;

        private AdListener adListener;

        private NativeAdConfiguration configuration;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration nativeAdConfiguration) {
            this.configuration = nativeAdConfiguration;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
