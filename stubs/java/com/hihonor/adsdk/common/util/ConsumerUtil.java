// Stand-in for com.hihonor.adsdk.common.util.ConsumerUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

/** Stand-in for ConsumerUtil: only the members the app calls. */
public class ConsumerUtil {
    public static void acceptIfNotNull(android.animation.ObjectAnimator a0, Object a1) {
    }
}
