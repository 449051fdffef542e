// Stand-in for com.hihonor.adsdk.base.widget.action.ActionTypeUtil of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.action;

import android.text.TextUtils;

/**
 * Reads an ad's interaction type: empty or "click" is a plain click; "slide" allows sliding;
 * "shake" and "twist" trigger the ad by moving the device.
 */
public final class ActionTypeUtil {
    public static final String CLICK = "click";

    public static final String SLIDE = "slide";

    public static final String SHAKE = "shake";

    public static final String TWIST = "twist";

    private ActionTypeUtil() {
    }

    public static boolean isClickOnlyAction(String actionType) {
        return TextUtils.isEmpty(actionType) || CLICK.equals(actionType);
    }

    public static boolean isSupportSlide(String actionType) {
        return actionType != null && actionType.contains(SLIDE);
    }

    public static boolean isShake(String actionType) {
        return actionType != null && actionType.contains(SHAKE);
    }

    public static boolean isTwist(String actionType) {
        return actionType != null && actionType.contains(TWIST);
    }
}
