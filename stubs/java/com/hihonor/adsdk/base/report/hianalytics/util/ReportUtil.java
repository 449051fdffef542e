// Stand-in for com.hihonor.adsdk.base.report.hianalytics.util.ReportUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.util;

/** Stand-in for ReportUtil: only the members the app calls. */
public class ReportUtil {
}
