// Stand-in for com.hihonor.adsdk.base.widget.action.ActionUtils of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.action;

/** Stand-in for ActionUtils: only the members the app calls. */
public class ActionUtils {
    public static boolean isClickDisabled(String a0) {
        return false;
    }
    public static boolean isSlideAction(String a0) {
        return false;
    }
}
