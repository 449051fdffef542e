// Stand-in for com.hihonor.adsdk.base.widget.action.ActionTypeUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.action;

/** Stand-in for ActionTypeUtil: only the members the app calls. */
public class ActionTypeUtil {
    public static boolean isClickOnlyAction(String a0) {
        return false;
    }
    public static boolean isSupportSlide(String a0) {
        return false;
    }
}
