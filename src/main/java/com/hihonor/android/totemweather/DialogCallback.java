package com.hihonor.android.totemweather;

/**
 * Passes the choice made in a privacy dialog back to ExternalPrivacyHalfPopActivity. Kind 1 (the
 * service mode dialog) goes to onServiceMode; any other kind to onRefuseServiceMode.
 */
public final class DialogCallback implements IntDispatcher {
    public final int kind;
    final ExternalPrivacyHalfPopActivity activity;

    public DialogCallback(ExternalPrivacyHalfPopActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void dispatch(int status) {
        if (kind == 1) {
            ExternalPrivacyHalfPopActivity.onServiceMode(activity, status);
        } else {
            ExternalPrivacyHalfPopActivity.onRefuseServiceMode(activity, status);
        }
    }
}
