// Stand-in for com.hihonor.adsdk.base.report.hianalytics.event.ad.RewardEvent of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.event.ad;

/** Stand-in for RewardEvent: only the members the app calls. */
public class RewardEvent {
    public RewardEvent(com.hihonor.adsdk.base.api.BaseAd a0, com.hihonor.adsdk.base.api.reward.RewardItem a1, Object a2, com.hihonor.adsdk.base.report.hianalytics.event.param.EventParams a3) {
    }
    public RewardEvent addParam(String a0, String a1) {
        return this;
    }
    public void report() {
    }
}
