// Stand-in for com.hihonor.adsdk.base.AdSlot of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base;

/**
 * The request of one ad slot. The stand-in uses its id and ad count; render type, load type, context and
 * time-out are accepted as the real SDK takes them and have no effect on local ads.
 */
public final class AdSlot {
    private final String slotId;

    private final int adCount;

    private AdSlot(Builder builder) {
        this.slotId = builder.slotId;
        this.adCount = builder.adCount;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getAdCount() {
        return adCount;
    }

    /** Builds an {@link AdSlot}. */
    public static final class Builder {
        private String slotId;

        private int adCount = 1;

        private int renderType;

        private int loadType;

        private String adContext;

        private long timeOutMillis;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        public Builder setLoadType(int loadType) {
            this.loadType = loadType;
            return this;
        }

        public Builder setAdContext(String adContext) {
            this.adContext = adContext;
            return this;
        }

        public Builder setTimeOutMillis(long timeOutMillis) {
            this.timeOutMillis = timeOutMillis;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
