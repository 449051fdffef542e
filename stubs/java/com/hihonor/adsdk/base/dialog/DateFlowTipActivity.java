// Stand-in for com.hihonor.adsdk.base.dialog.DateFlowTipActivity of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.dialog;

/** Stand-in for DateFlowTipActivity: only the members the app calls. */
public class DateFlowTipActivity extends android.app.Activity {
    public static void c(com.hihonor.adsdk.base.dialog.DateFlowTipActivity a0, android.content.DialogInterface a1) {
    }
    public interface b {
    }
}
