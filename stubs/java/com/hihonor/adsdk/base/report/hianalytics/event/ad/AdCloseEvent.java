// Stand-in for com.hihonor.adsdk.base.report.hianalytics.event.ad.AdCloseEvent of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.event.ad;

/** Stand-in for AdCloseEvent: only the members the app calls. */
public class AdCloseEvent {
    public AdCloseEvent(com.hihonor.adsdk.base.api.BaseAd a0, Object a1, com.hihonor.adsdk.base.report.hianalytics.event.param.EventParams a2, com.hihonor.adsdk.base.api.reward.RewardItem a3, int a4) {
    }
    public AdCloseEvent addParam(String a0, String a1) {
        return this;
    }
    public void report() {
    }
}
