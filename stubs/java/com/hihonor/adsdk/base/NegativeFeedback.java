// Stand-in for com.hihonor.adsdk.base.NegativeFeedback of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base;

/** The reasons a user can give for closing an ad, each with its reason code and description. */
public enum NegativeFeedback {
    CLOSE_DIRECTLY(0, "close directly"),
    NOT_INTERESTED(1, "not interested"),
    POOR_QUALITY_CONTENT(2, "poor quality content"),
    NOT_LIKE_AD_TYPE(3, "do not like this ad type"),
    DUPLICATE_AD(4, "seen too often"),
    NOT_LIKE_AD_BRAND(5, "do not like this brand"),
    POOR_CANCEL(6, "poor cancel"),
    COMPLAIN_CANCEL(7, "complaint");

    private final int reason;

    private final String desc;

    NegativeFeedback(int reason, String desc) {
        this.reason = reason;
        this.desc = desc;
    }

    public int getReason() {
        return reason;
    }

    public String getDesc() {
        return desc;
    }
}
