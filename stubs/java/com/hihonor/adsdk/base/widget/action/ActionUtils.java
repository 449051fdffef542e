// Stand-in for com.hihonor.adsdk.base.widget.action.ActionUtils of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.action;

/** Reads an ad's interaction type: a slide-only ad takes no plain click. */
public final class ActionUtils {
    private ActionUtils() {
    }

    public static boolean isSlideAction(String actionType) {
        return ActionTypeUtil.isSupportSlide(actionType);
    }

    public static boolean isClickDisabled(String actionType) {
        return isSlideAction(actionType) && !actionType.contains(ActionTypeUtil.CLICK);
    }
}
