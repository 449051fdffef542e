package com.hihonor.android.totemweather;

import android.app.Activity;

/**
 * Runs after the "change detail" link of the force-sign dialog was handled: retitles the shown
 * agreement dialog and reports the viewed agreement versions (AlertDialogFragment.showChangeDetail).
 */
public final class AmsSignClickListener2 implements RefreshCallback {
    private final AlertDialogFragment fragment;
    private final Activity activity;
    private final Boolean userAgrForceSign;
    private final Boolean privacyForceSign;
    private final String userAgrVersion;
    private final String privacyVersion;

    public AmsSignClickListener2(AlertDialogFragment fragment, Activity activity, Boolean userAgrForceSign,
            Boolean privacyForceSign, String userAgrVersion, String privacyVersion) {
        this.fragment = fragment;
        this.activity = activity;
        this.userAgrForceSign = userAgrForceSign;
        this.privacyForceSign = privacyForceSign;
        this.userAgrVersion = userAgrVersion;
        this.privacyVersion = privacyVersion;
    }

    @Override
    public void onRefresh() {
        AlertDialogFragment.showChangeDetail(fragment, activity, userAgrForceSign, privacyForceSign,
                userAgrVersion, privacyVersion);
    }
}
