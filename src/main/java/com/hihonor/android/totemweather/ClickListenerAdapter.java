/*
 * Each instance keeps a fixed index and the activity it was built with. onClick casts that
 * activity to the type the index expects and calls one of its static handlers.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;

/**
 * Click listener that dispatches to one of several activities, chosen by index.
 */
public final class ClickListenerAdapter implements View.OnClickListener {
    public final int index;
    public final BaseFragmentActivity activity;

    public ClickListenerAdapter(BaseFragmentActivity baseFragmentActivity, int i) {
        this.index = i;
        this.activity = baseFragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        BaseFragmentActivity baseFragmentActivity = this.activity;
        // Indexes 0 to 3 each require their own activity subclass. Every other value, negatives
        // included, assumes a WeatherHome and also passes the clicked view. A mismatched index and
        // activity throws ClassCastException at the cast.
        switch (i) {
            case 0:
                AllergyNoticeSettingActivity.jumpToChannel((AllergyNoticeSettingActivity) baseFragmentActivity);
                return;
            case 1:
                ExternalPrivacyHalfPopActivity.showEuropeNextView((ExternalPrivacyHalfPopActivity) baseFragmentActivity);
                return;
            case 2:
                PrivacyPolicyActivity.showEuropeNextView((PrivacyPolicyActivity) baseFragmentActivity);
                return;
            case 3:
                ServiceModelActivity.showServiceModeDialog((ServiceModelActivity) baseFragmentActivity);
                return;
            default:
                WeatherHome.onSdCurrentViewClick((WeatherHome) baseFragmentActivity, view);
                return;
        }
    }
}
