// Stand-in for com.hihonor.adsdk.base.report.hianalytics.util.ReportUtils of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.util;

/** Stand-in for ReportUtils: only the members the app calls. */
public class ReportUtils {
    public static String buildReportInfo(com.hihonor.adsdk.base.api.BaseAd a0) {
        return a0 != null ? a0.getAdUnitId() : "";
    }
}
