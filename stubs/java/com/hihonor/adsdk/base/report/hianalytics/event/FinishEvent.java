// Stand-in for com.hihonor.adsdk.base.report.hianalytics.event.FinishEvent of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.event;

/** Stand-in for FinishEvent: only the members the app calls. */
public class FinishEvent {
    public FinishEvent(Object a0, com.hihonor.adsdk.base.report.hianalytics.event.param.EventParams a1, String a2) {
    }
    public void report() {
    }
}
