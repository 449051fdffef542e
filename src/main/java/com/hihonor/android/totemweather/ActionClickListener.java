package com.hihonor.android.totemweather;

import android.view.View;

/**
 * Clicks on the error views of TermsConditionsNewActivity: the setting button opens the system
 * network settings; the refresh button and the error layout load the page again.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final TermsConditionsNewActivity activity;

    public ActionClickListener(TermsConditionsNewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.setting_button) {
            AppContext.openSettings(this.activity);
        } else {
            TermsConditionsNewActivity.reload(this.activity);
        }
    }
}
