// Stand-in for com.hihonor.adsdk.common.util.SizeUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

/** Stand-in for SizeUtil: only the members the app calls. */
public class SizeUtil {
    public static int dp2px(float a0) {
        return 0;
    }
}
