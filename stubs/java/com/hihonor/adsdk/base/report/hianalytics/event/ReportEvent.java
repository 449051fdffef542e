// Stand-in for com.hihonor.adsdk.base.report.hianalytics.event.ReportEvent of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.event;

/** Stand-in for ReportEvent: only the members the app calls. */
public class ReportEvent {
    public ReportEvent(int a0, String a1, Object a2, com.hihonor.adsdk.base.report.hianalytics.event.param.EventParams a3) {
    }
    public ReportEvent addParam(String a0, String a1) {
        return this;
    }
    public void report() {
    }
}
