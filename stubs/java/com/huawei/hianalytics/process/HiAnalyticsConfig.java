// Stand-in for the older analytics SDK's channel settings (com.huawei.hianalytics.process.HiAnalyticsConfig).
package com.huawei.hianalytics.process;

/**
 * Settings of one analytics channel: collect address, device-id switches and AAID. Kept for the
 * log; nothing is sent.
 */
public final class HiAnalyticsConfig {
    final String collectUrl;

    final String aaid;

    private HiAnalyticsConfig(Builder b) {
        collectUrl = b.collectUrl;
        aaid = b.aaid;
    }

    @Override
    public String toString() {
        return "HiAnalyticsConfig{collectUrl=" + collectUrl + ", aaid set=" + (aaid != null && !aaid.isEmpty()) + "}";
    }

    /**
     * Builds channel settings.
     */
    public static final class Builder {
        private String collectUrl;

        private String aaid;

        private boolean enableAndroidId;

        private boolean enableImei;

        private boolean enableSn;

        private boolean enableUdid;

        public Builder setCollectURL(String url) {
            this.collectUrl = url;
            return this;
        }

        public Builder setAAID(String aaid) {
            this.aaid = aaid;
            return this;
        }

        public Builder setEnableAndroidID(boolean enable) {
            this.enableAndroidId = enable;
            return this;
        }

        public Builder setEnableImei(boolean enable) {
            this.enableImei = enable;
            return this;
        }

        public Builder setEnableSN(boolean enable) {
            this.enableSn = enable;
            return this;
        }

        public Builder setEnableUDID(boolean enable) {
            this.enableUdid = enable;
            return this;
        }

        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig(this);
        }
    }
}
