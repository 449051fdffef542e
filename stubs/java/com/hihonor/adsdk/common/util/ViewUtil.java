// Stand-in for com.hihonor.adsdk.common.util.ViewUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

/** Stand-in for ViewUtil: only the members the app calls. */
public class ViewUtil {
    public static void setHeight(android.view.View a0, int a1) {
    }
}
