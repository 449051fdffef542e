/*
 * Handler running on the given Looper that acts for a WeatherTransitionManager. Message 100 calls
 * updateIfWeatherTop with the application context from WeatherApplication, message 110 calls the
 * static savePendingWidgetIds, and every other what value is ignored.
 */
package com.hihonor.android.totemweather;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class WeatherRefreshHandler extends Handler {
    final WeatherTransitionManager owner;

    WeatherRefreshHandler(WeatherTransitionManager manager, Looper looper) {
        super(looper);
        owner = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        int action = msg.what;
        WeatherTransitionManager frer = owner;
        if (action != 100) {
            if (action == 110) {
                WeatherTransitionManager.savePendingWidgetIds(frer);
            }
        } else {
            frer.updateIfWeatherTop(WeatherApplication.getInstance().getApplicationContext());
        }
    }
}
