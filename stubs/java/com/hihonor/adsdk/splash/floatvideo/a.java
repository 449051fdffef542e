// Stand-in for com.hihonor.adsdk.splash.floatvideo.a of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.splash.floatvideo;

/** Stand-in for a: only the members the app calls. */
public class a {
    public static void a(com.hihonor.adsdk.splash.floatvideo.a a0, android.content.DialogInterface a1) {
    }
    public static void d(com.hihonor.adsdk.splash.floatvideo.a a0, android.view.View a1) {
    }
    public static void e(com.hihonor.adsdk.splash.floatvideo.a a0, android.view.View a1) {
    }
}
