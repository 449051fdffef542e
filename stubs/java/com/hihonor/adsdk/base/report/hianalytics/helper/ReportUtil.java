// Stand-in for com.hihonor.adsdk.base.report.hianalytics.helper.ReportUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.helper;

/** Stand-in for ReportUtil: only the members the app calls. */
public class ReportUtil {
    public static com.hihonor.adsdk.base.report.hianalytics.event.param.EventParams createDefaultParams() {
        return new com.hihonor.adsdk.base.report.hianalytics.event.param.EventParams();
    }
    public static com.hihonor.adsdk.base.report.hianalytics.event.param.EventParams createParams(com.hihonor.adsdk.base.api.BaseAd a0) {
        return new com.hihonor.adsdk.base.report.hianalytics.event.param.EventParams();
    }
}
