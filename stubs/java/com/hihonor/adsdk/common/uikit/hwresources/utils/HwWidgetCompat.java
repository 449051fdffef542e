// Stand-in for com.hihonor.adsdk.common.uikit.hwresources.utils.HwWidgetCompat of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.uikit.hwresources.utils;

/** Stand-in for HwWidgetCompat: only the members the app calls. */
public class HwWidgetCompat {
    public static Object a(Integer a0) {
        return null;
    }
}
