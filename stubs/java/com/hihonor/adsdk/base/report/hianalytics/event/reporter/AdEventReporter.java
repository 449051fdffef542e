// Stand-in for com.hihonor.adsdk.base.report.hianalytics.event.reporter.AdEventReporter of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.event.reporter;

/** Stand-in for AdEventReporter: only the members the app calls. */
public class AdEventReporter {
    public AdEventReporter(String a0, com.hihonor.adsdk.base.report.hianalytics.event.bean.EventParams a1) {
    }
    public AdEventReporter addParam(String a0, String a1) {
        return this;
    }
    public void report() {
    }
}
