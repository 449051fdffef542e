// Stand-in for com.hihonor.adsdk.base.dialog.InstallNotifyActivity of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.dialog;

/** Stand-in for InstallNotifyActivity: only the members the app calls. */
public class InstallNotifyActivity extends android.app.Activity {
    public static void a(com.hihonor.adsdk.base.dialog.InstallNotifyActivity a0, android.view.View a1) {
    }
    public static void b(com.hihonor.adsdk.base.dialog.InstallNotifyActivity a0) {
    }
}
