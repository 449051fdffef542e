/*
 * Forwards each int it is given to WeatherSettings.savePrivacyStatus as the privacy status,
 * together with the activity it was built with.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;

public final class ActivityCallbackAdapter implements IntDispatcher {
    final Activity activity;

    ActivityCallbackAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatch(int i) {
        WeatherSettings.savePrivacyStatus(i, activity);
    }
}
