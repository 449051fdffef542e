// Stand-in for com.hihonor.adsdk.base.report.hianalytics.event.ad.AdBindEvent of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.event.ad;

/** Stand-in for AdBindEvent: only the members the app calls. */
public class AdBindEvent {
    public AdBindEvent(int a0, String a1, String a2, com.hihonor.adsdk.base.report.hianalytics.event.param.EventParams a3) {
    }
    public void report() {
    }
}
