// Stand-in for com.hihonor.adsdk.base.report.hianalytics.event.dialog.ButtonEvent of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.event.dialog;

/** Stand-in for ButtonEvent: only the members the app calls. */
public class ButtonEvent {
    public ButtonEvent(String a0, Object a1, com.hihonor.adsdk.base.report.hianalytics.event.param.EventParams a2) {
    }
    public ButtonEvent addParam(String a0, String a1) {
        return this;
    }
    public void report() {
    }
}
