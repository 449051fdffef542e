// Stand-in for the analytics SDK's channel settings (com.hihonor.hianalytics.process.HiAnalyticsConfig).
package com.hihonor.hianalytics.process;

/**
 * Settings of one analytics channel: collect address, report threshold, ids and channel name.
 * Kept for the log; nothing is sent to the collect address.
 */
public final class HiAnalyticsConfig {
    final String collectUrl;

    final int autoReportThreshold;

    final String channel;

    private HiAnalyticsConfig(Builder b) {
        collectUrl = b.collectUrl;
        autoReportThreshold = b.autoReportThreshold;
        channel = b.channel;
    }

    @Override
    public String toString() {
        return "HiAnalyticsConfig{collectUrl=" + collectUrl + ", threshold=" + autoReportThreshold + ", channel="
                + channel + "}";
    }

    /**
     * Builds channel settings.
     */
    public static final class Builder {
        private String collectUrl;

        private int autoReportThreshold;

        private String channel;

        private boolean enableUuid;

        private boolean enableUdid;

        private String udid;

        private String oaid;

        private String honorOaid;

        public Builder setCollectURL(String url) {
            this.collectUrl = url;
            return this;
        }

        public Builder setAutoReportThreshold(int threshold) {
            this.autoReportThreshold = threshold;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setEnableUUID(boolean enable) {
            this.enableUuid = enable;
            return this;
        }

        public Builder setEnableUDID(boolean enable) {
            this.enableUdid = enable;
            return this;
        }

        public Builder setUdid(String udid) {
            this.udid = udid;
            return this;
        }

        public Builder setOAID(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setHonorOAID(String honorOaid) {
            this.honorOaid = honorOaid;
            return this;
        }

        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig(this);
        }
    }
}
