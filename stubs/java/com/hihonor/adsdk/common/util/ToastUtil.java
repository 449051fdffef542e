// Stand-in for com.hihonor.adsdk.common.util.ToastUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

/** Stand-in for ToastUtil: only the members the app calls. */
public class ToastUtil {
    public static void show(String a0) {
    }
    public static void showToast(String a0) {
    }
}
