// Stand-in for com.hihonor.adsdk.base.report.hianalytics.event.HiAnalyticsEvent of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.event;

/** Stand-in for HiAnalyticsEvent: only the members the app calls. */
public class HiAnalyticsEvent {
    public HiAnalyticsEvent(Object a0, com.hihonor.adsdk.base.report.hianalytics.event.param.EventParams a1, int a2, String a3) {
    }
    public HiAnalyticsEvent(String a0, com.hihonor.adsdk.base.report.hianalytics.event.param.EventParams a1, int a2, Object a3) {
    }
    public HiAnalyticsEvent addParam(String a0, String a1) {
        return this;
    }
    public void report() {
    }
}
