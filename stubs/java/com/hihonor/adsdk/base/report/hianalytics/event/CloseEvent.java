// Stand-in for com.hihonor.adsdk.base.report.hianalytics.event.CloseEvent of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.event;

/** Stand-in for CloseEvent: only the members the app calls. */
public class CloseEvent {
    public CloseEvent(com.hihonor.adsdk.base.api.BaseAd a0, Object a1, com.hihonor.adsdk.base.report.hianalytics.event.param.EventParams a2) {
    }
    public void report() {
    }
}
