// Stand-in for com.hihonor.adsdk.base.report.hianalytics.event.stage.ImpressionStageEvent of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.event.stage;

/** Stand-in for ImpressionStageEvent: only the members the app calls. */
public class ImpressionStageEvent {
    public ImpressionStageEvent(String a0, com.hihonor.adsdk.base.report.hianalytics.event.param.EventParams a1) {
    }
    public ImpressionStageEvent addParam(String a0, String a1) {
        return this;
    }
    public void report() {
    }
}
