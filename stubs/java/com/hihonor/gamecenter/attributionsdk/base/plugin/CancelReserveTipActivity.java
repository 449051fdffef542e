// Stand-in for com.hihonor.gamecenter.attributionsdk.base.plugin.CancelReserveTipActivity of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.plugin;

/** Stand-in for CancelReserveTipActivity: only the members the app calls. */
public class CancelReserveTipActivity extends android.app.Activity {
    public static final int a = 1;
    public static void a(android.app.Activity a0, Object a1) {
    }
    public static void a(android.content.Context a0, Object a1) {
    }
}
