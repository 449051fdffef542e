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
        private String requestIdValue;
        private String resourceIdValue;
        private String templateTypeValue;
        private String trackIdValue;
        /**
         * In this stub, build drops every value set on this builder, so the new bean's getters all
         * give null.
         */
        public com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.HnEventBean build() {
            return new com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.HnEventBean();
        }
        public Builder setRequestId(String a0) {
            this.requestIdValue = a0;
            return this;
        }
        public Builder setResourceId(String a0) {
            this.resourceIdValue = a0;
            return this;
        }
        public Builder setTemplateType(String a0) {
            this.templateTypeValue = a0;
            return this;
        }
        public Builder setTrackId(String a0) {
            this.trackIdValue = a0;
            return this;
        }
    }
}
