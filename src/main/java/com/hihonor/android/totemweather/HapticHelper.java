package com.hihonor.android.totemweather;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Haptic tick that a pressed button gives when its style turns haptic feedback on.
 */
public final class HapticHelper {
    private HapticHelper() {
    }

    /**
     * Asks the view for the short key-press feedback; the view's own haptic setting still applies.
     */
    public static void vibrate(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }
}
