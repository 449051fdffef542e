package com.hihonor.android.totemweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the app's own "minors_state_change" broadcast (sent by MinorsModeObserver) and has the
 * home screen reload its city list, which carries the minors-mode flag.
 */
final class MinorsStateReceiver extends BroadcastReceiver {
    private final WeatherHome home;

    MinorsStateReceiver(WeatherHome home) {
        this.home = home;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if ("minors_state_change".equals(intent.getAction())) {
            WeatherHome.refreshCityList(home);
        }
    }
}
