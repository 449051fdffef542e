/*
 * Broadcast receiver that, when location providers change, posts a GPS switch change event to the
 * home screen's shared view model.
 */
package com.hihonor.android.totemweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocationSwitchReceiver extends BroadcastReceiver {
    final WeatherHome home;

    LocationSwitchReceiver(WeatherHome weatherHome) {
        super();
        this.home = weatherHome;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent is ignored, and any other action is dropped.
        if (context == null || intent == null) {
            return;
        }
        if ("android.location.PROVIDERS_CHANGED".equals(intent.getAction())) {
            WeatherHome.getSharedViewModel(this.home).postEvent("TYPE_GPS_SWITCH_CHANGE");
        }
    }
}
