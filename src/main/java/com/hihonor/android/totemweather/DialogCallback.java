package com.hihonor.android.totemweather;

/**
 * Passes the choice made in a privacy dialog back to ExternalPrivacyHalfPopActivity. Kind 1 (the
 * refusal dialog) goes to onRefuseServiceMode; any other kind to onServiceMode.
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
            ExternalPrivacyHalfPopActivity.onRefuseServiceMode(activity, status);
        } else {
            ExternalPrivacyHalfPopActivity.onServiceMode(activity, status);
        }
    }
}
