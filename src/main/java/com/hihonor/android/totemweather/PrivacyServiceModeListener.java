package com.hihonor.android.totemweather;

/**
 * Routes the result of a privacy dialog to PrivacyPolicyActivity. Type 0 (the service mode dialog)
 * goes to onServiceModeChanged; any other type (the overseas decline dialog) to
 * onServiceModeNotAgree.
 */
public final class PrivacyServiceModeListener implements IntDispatcher {
    private final PrivacyPolicyActivity activity;
    private final int type;

    public PrivacyServiceModeListener(PrivacyPolicyActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void dispatch(int result) {
        switch (type) {
            case 0:
                PrivacyPolicyActivity.onServiceModeChanged(activity, result);
                return;
            default:
                PrivacyPolicyActivity.onServiceModeNotAgree(activity, result);
                return;
        }
    }
}
