package com.hihonor.android.totemweather;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Small UI helpers of the home page: the no-network dialog and the state of the feedback entry.
 */
public final class UiHelper {
    private static final String TAG = "UiHelper";

    private UiHelper() {
    }

    /**
     * Records the feedback entry's state (-1 once the feedback page has been opened or its launch
     * tried); nothing in the app reads it back, so it is only logged.
     */
    public static void setFeedbackState(int state) {
        Logger2.debug(TAG, "feedback state " + state);
    }

    /**
     * The dialog shown while the network is unavailable: "Network settings" opens the system
     * network settings, cancel closes it. Like the other network error dialog it can only be
     * closed by its buttons.
     */
    public static Dialog createNetworkDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.network_unusable_hint)
                .setPositiveButton(R.string.setting_network_btn, (dialog, which) -> AppContext.openSettings(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(false)
                .create();
    }
}
