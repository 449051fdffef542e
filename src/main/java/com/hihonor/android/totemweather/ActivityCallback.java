/*
 * Passes the chosen option to WeatherSettings.savePrivacyStatus, using the application context of
 * the context given at construction. Both the mode 0 branch and the default branch make the same
 * call. That context must be an Activity, because dispatch casts it to one.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;

/**
 * ActivityCallback.
 *
 */
public final class ActivityCallback implements IntDispatcher {
    /**
     * context.
     */
    final Context context;
    public final int mode;

    /**
     * ActivityCallback.
     *
     * @param context context
     * @param mode    int
     */
    public ActivityCallback(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void dispatch(int option) {
        switch (mode) {
            case 0:
                WeatherSettings.savePrivacyStatus(option, ((Activity) context).getApplicationContext());
                break;

            default:
                WeatherSettings.savePrivacyStatus(option, ((Activity) context).getApplicationContext());
                break;
        }
    }
}
