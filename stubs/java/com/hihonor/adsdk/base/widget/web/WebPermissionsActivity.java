// Stand-in for com.hihonor.adsdk.base.widget.web.WebPermissionsActivity of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.web;

/** Stand-in for WebPermissionsActivity: only the members the app calls. */
public class WebPermissionsActivity extends android.app.Activity {
    public static void b(com.hihonor.adsdk.base.widget.web.WebPermissionsActivity a0, android.view.View a1) {
    }
    public static void c(com.hihonor.adsdk.base.widget.web.WebPermissionsActivity a0, android.view.View a1) {
    }
    public static void d(com.hihonor.adsdk.base.widget.web.WebPermissionsActivity a0, android.view.View a1) {
    }
    public static void handleAnimationUpdate(com.hihonor.adsdk.base.widget.web.WebPermissionsActivity a0, android.animation.ValueAnimator a1) {
    }
    public static void start(com.hihonor.adsdk.base.api.BaseAd a0, int a1) {
    }
}
