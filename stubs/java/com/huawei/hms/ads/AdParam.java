// Stand-in for com.huawei.hms.ads.AdParam of HMS ads, which no package registry serves; no network, no ads.
package com.huawei.hms.ads;

/** Parameters of an ad request: the personalisation choices. */
public class AdParam {
    /** Error code passed to AdListener.onAdFailed when no ad is available. */
    public static final int ERROR_CODE_NO_AD = 3;

    private AdParam() {
    }

    /** Builds an {@link AdParam}; the stand-in takes the choices and requests nothing. */
    public static class Builder {
        private int nonPersonalizedAd;

        private int hwNonPersonalizedAd;

        private int thirdNonPersonalizedAd;

        public Builder setNonPersonalizedAd(int value) {
            this.nonPersonalizedAd = value;
            return this;
        }

        public Builder setHwNonPersonalizedAd(int value) {
            this.hwNonPersonalizedAd = value;
            return this;
        }

        public Builder setThirdNonPersonalizedAd(int value) {
            this.thirdNonPersonalizedAd = value;
            return this;
        }

        public AdParam build() {
            return new AdParam();
        }
    }
}
