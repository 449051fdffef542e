// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hnblurswitch.widget;

import android.content.Context;
import android.view.WindowManager;

/**
 * Whether the device can blur.
 */
public final class HnBlurSwitch {
    private HnBlurSwitch() {
    }

    /** Whether windows of this device may blur what is behind them. */
    public static boolean isDeviceBlurAbilityOn(Context context) {
        WindowManager wm = context == null ? null : context.getSystemService(WindowManager.class);
        try {
            return wm != null && wm.isCrossWindowBlurEnabled();
        } catch (RuntimeException e) {
            // No window manager service answers: the device cannot blur.
            return false;
        }
    }
}
