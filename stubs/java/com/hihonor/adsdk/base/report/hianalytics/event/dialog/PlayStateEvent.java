// Stand-in for com.hihonor.adsdk.base.report.hianalytics.event.dialog.PlayStateEvent of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.event.dialog;

/** Stand-in for PlayStateEvent: only the members the app calls. */
public class PlayStateEvent {
    public PlayStateEvent(String a0, Object a1, com.hihonor.adsdk.base.report.hianalytics.event.param.EventParams a2) {
    }
    public void report() {
    }
}
