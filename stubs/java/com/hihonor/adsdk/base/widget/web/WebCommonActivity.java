// Stand-in for com.hihonor.adsdk.base.widget.web.WebCommonActivity of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.web;

/** Stand-in for WebCommonActivity: only the members the app calls. */
public class WebCommonActivity extends android.app.Activity {
    public static void e(com.hihonor.adsdk.base.widget.web.WebCommonActivity a0, android.view.View a1) {
    }
}
