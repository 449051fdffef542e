/*
 * Saves each dispatched integer as the privacy status through WeatherSettings, always passing the
 * stored context's application context rather than the context itself.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

public final class ContextIntListener implements IntDispatcher {
    public final Context context;

    public ContextIntListener(Context context) {
        this.context = context;
    }

    @Override
    public final void dispatch(int i) {
        WeatherSettings.savePrivacyStatus(i, this.context.getApplicationContext());
    }
}
