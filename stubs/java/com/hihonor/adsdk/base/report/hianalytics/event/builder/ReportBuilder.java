// Stand-in for com.hihonor.adsdk.base.report.hianalytics.event.builder.ReportBuilder of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.event.builder;

/** Stand-in for ReportBuilder: only the members the app calls. */
public class ReportBuilder {
    public ReportBuilder(String a0, Object a1) {
    }
    public ReportBuilder put(String a0, String a1) {
        return this;
    }
    public void report() {
    }
}
