// Stand-in for com.hihonor.adsdk.base.report.hianalytics.event.HiAnalyticsEvent of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.event;

import com.hihonor.adsdk.base.report.hianalytics.event.param.EventParams;
import com.hihonor.adsdk.common.log.Logger2;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for HiAnalyticsEvent: an analytics event that is written to the log, never sent. */
public class HiAnalyticsEvent {
    private static final String TAG = "HiAnalyticsEvent";

    private final String adUnitId;
    private final int eventCode;
    private final String message;
    private final Map<String, String> params = new LinkedHashMap<>();

    public HiAnalyticsEvent(String adUnitId, EventParams eventParams, int eventCode, String message) {
        this.adUnitId = adUnitId;
        this.eventCode = eventCode;
        this.message = message;
    }

    public HiAnalyticsEvent addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public void report() {
        Logger2.info(TAG, "event " + eventCode + " adUnitId = " + adUnitId + ", " + message + ", " + params);
    }
}
