/*
 * Listens for weather, city-list and temperature-unit broadcasts on behalf of one keyguard widget
 * provider and turns each matching one into a refresh job. onReceive accepts five action strings
 * and ignores all others. For a match it logs the action with the provider's widget tag, makes
 * sure the provider holds a main-looper Handler, and then passes a WeatherUpdateRunnable built
 * from this receiver and the context to WeatherExecutors.executeCached.
 */
package com.hihonor.android.totemweather.widget.keyguardwidget;

import com.hihonor.android.totemweather.LogUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.WeatherExecutors;

final class WeatherChangeReceiver extends BroadcastReceiver {
    final BaseKeyGuardWidgetWeatherProvider provider;

    WeatherChangeReceiver(BaseKeyGuardWidgetWeatherProvider baseKeyGuardWidgetWeatherProvider) {
        this.provider = baseKeyGuardWidgetWeatherProvider;
    }

    @Override
    public void onReceive(Context context, Intent intentRcv) {
        String action = intentRcv.getAction();
        if ("com.hihonor.android.action.WEATHER_CHANGE".equals(action) || "com.hihonor.android.action.CITYINFO_ADD".equals(action) || "com.hihonor.android.action.CITYINFO_DELETE".equals(action) || "com.hihonor.android.action.CITYINFO_CHANGE".equals(action) || "com.hihonor.android.action.TEMPERATURE_FORMAT_CHANGE".equals(action)) {
            LogUtils.logInfoConcat("Received broadcast: ", action, this.provider.getWidgetTag());
            // The Handler is created on the first matching broadcast and reused afterwards, so it
            // is in place before the runnable is handed off.
            if (BaseKeyGuardWidgetWeatherProvider.getHandler(this.provider) == null) {
                BaseKeyGuardWidgetWeatherProvider.setHandler(this.provider, new Handler(Looper.getMainLooper()));
            }
            WeatherExecutors.executeCached(new WeatherUpdateRunnable(this, context));
        }
    }
}
