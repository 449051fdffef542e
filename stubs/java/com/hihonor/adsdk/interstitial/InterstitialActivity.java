// Stand-in for com.hihonor.adsdk.interstitial.InterstitialActivity of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.interstitial;

/** Stand-in for InterstitialActivity: only the members the app calls. */
public class InterstitialActivity extends android.app.Activity {
    public static void b(com.hihonor.adsdk.interstitial.InterstitialActivity a0, android.view.View a1) {
    }
    public static void c(com.hihonor.adsdk.interstitial.InterstitialActivity a0, android.view.View a1) {
    }
    public static void d(com.hihonor.adsdk.interstitial.InterstitialActivity a0, android.view.View a1) {
    }
    public static void e(com.hihonor.adsdk.interstitial.InterstitialActivity a0, android.view.View a1) {
    }
    public static void f(com.hihonor.adsdk.interstitial.InterstitialActivity a0, android.view.View a1) {
    }
    public static void g(com.hihonor.adsdk.interstitial.InterstitialActivity a0, android.view.View a1) {
    }
}
