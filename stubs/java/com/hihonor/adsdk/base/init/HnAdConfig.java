// Stand-in for com.hihonor.adsdk.base.init.HnAdConfig of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.init;

/** The SDK configuration the app passes to HnAds.init: app id and key, process mode and privacy controller. */
public final class HnAdConfig {
    private final String appId;

    private final String appKey;

    private final boolean supportMultiProcess;

    private final HnCustomController customController;

    private HnAdConfig(Builder builder) {
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.supportMultiProcess = builder.supportMultiProcess;
        this.customController = builder.customController;
    }

    /** Builds an {@link HnAdConfig}. */
    public static final class Builder {
        private String appId;

        private String appKey;

        private boolean supportMultiProcess;

        private HnCustomController customController;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setSupportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder setCustomController(HnCustomController customController) {
            this.customController = customController;
            return this;
        }

        public HnAdConfig build() {
            return new HnAdConfig(this);
        }
    }
}
