// Stand-in for com.hihonor.adsdk.base.report.hianalytics.util.ReportUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.util;

/** Stand-in for ReportUtil: only the members the app calls. */
public class ReportUtil {
    public static com.hihonor.adsdk.base.report.hianalytics.event.bean.EventParams createBaseEventBean(com.hihonor.adsdk.base.api.BaseAd a0) {
        return new com.hihonor.adsdk.base.report.hianalytics.event.bean.EventParams();
    }
    public static com.hihonor.adsdk.base.report.hianalytics.event.bean.EventParams createEventBean(com.hihonor.adsdk.base.api.BaseAd a0) {
        return new com.hihonor.adsdk.base.report.hianalytics.event.bean.EventParams();
    }
    public static com.hihonor.adsdk.base.report.hianalytics.event.bean.EventParams createEventBean(com.hihonor.adsdk.base.bean.BaseAdInfo a0) {
        return new com.hihonor.adsdk.base.report.hianalytics.event.bean.EventParams();
    }
    public static com.hihonor.adsdk.base.report.hianalytics.event.bean.EventParams getCommonParams(com.hihonor.adsdk.base.api.BaseAd a0) {
        return new com.hihonor.adsdk.base.report.hianalytics.event.bean.EventParams();
    }
}
