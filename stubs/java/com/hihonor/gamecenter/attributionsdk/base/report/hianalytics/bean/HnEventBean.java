// Stand-in for com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.HnEventBean of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean;

/** Stand-in for HnEventBean: only the members the app calls. */
public class HnEventBean {
    private Object requestIdValue;
    private Object templateTypeValue;
    private Object trackIdValue;
    public Object getRequestId() {
        return requestIdValue;
    }
    public Object getTemplateType() {
        return templateTypeValue;
    }
    public Object getTrackId() {
        return trackIdValue;
    }
    public static class Builder {
    }
}
