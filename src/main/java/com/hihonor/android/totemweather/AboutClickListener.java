/*
 * Handles clicks on two links of the about screen, chosen by the type given at construction: type
 * 0 reports event 100 and opens the user agreement, while any other type reports event 61 and
 * opens the privacy statement with the activity's sign-info list.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import java.util.ArrayList;

final class AboutClickListener extends SafeClickListener {
    final WeatherAboutActivity activity;
    public final int type;

    public AboutClickListener(WeatherAboutActivity weatherAboutActivity, int i) {
        this.type = i;
        this.activity = weatherAboutActivity;
    }

    @Override // com.hihonor.android.totemweather.SafeClickListener
    public final void onClick(View view2) {
        switch (this.type) {
            case 0:
                Preconditions.reportDefaultEvent(100, AppContext.getContext());
                CoroutineContextUtils.jumpToUserAgreement();
                return;
            default:
                Preconditions.reportDefaultEvent(61, AppContext.getContext());
                WeatherAboutActivity weatherAboutActivity = this.activity;
                // A null or empty sign-info list is passed on as null, so the privacy statement
                // gets one "no sign info" case instead of two.
                if (WeatherAboutActivity.getSignInfoList(weatherAboutActivity) == null || WeatherAboutActivity.getSignInfoList(weatherAboutActivity).isEmpty()) {
                    CoroutineContextUtils.jumpToPrivacyStatementWithSignInfo(null);
                    return;
                } else {
                    CoroutineContextUtils.jumpToPrivacyStatementWithSignInfo((ArrayList) WeatherAboutActivity.getSignInfoList(weatherAboutActivity));
                    return;
                }
        }
    }
}
