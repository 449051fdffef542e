// Stand-in for com.hihonor.adsdk.base.report.hianalytics.event.ErrorEvent of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.event;

/** Stand-in for ErrorEvent: only the members the app calls. */
public class ErrorEvent {
    public ErrorEvent(Object a0, Object a1, int a2, String a3) {
    }
    public ErrorEvent addParam(String a0, String a1) {
        return this;
    }
    public void report() {
    }
}
