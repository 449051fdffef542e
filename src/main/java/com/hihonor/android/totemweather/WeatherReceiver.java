/*
 * Translates system and app broadcasts into numbered messages for the owning WeatherDataObserver's
 * handlers. Time-set, time-zone and tick broadcasts are merged into one delayed message 104 on the
 * main handler, and ticks are ignored while the screen is off. Weather, city-info change and
 * city-add events pass the intent to the background handler. City deletion, widget state and
 * refresh status go to the main handler, while temperature-format and locale changes send messages
 * with no payload to the background handler. Any other action is only logged.
 */
package com.hihonor.android.totemweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

final class WeatherReceiver extends BroadcastReceiver {
    final WeatherDataObserver owner;

    WeatherReceiver(WeatherDataObserver observer) {
        this.owner = observer;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The system normally supplies both, but the guard keeps the later calls from failing on
        // null.
        if (context == null || intent == null) {
            Logger2.c("WeatherDataObserver", "WeatherReceiver onReceive context or intent is null");
            return;
        }
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            // Only the part after the last dot is logged, with each "android" replaced by "**".
            Logger2.d("WeatherDataObserver", "receive :" + AppUtils.getLastDotSegment(action).replaceAll("android", "**"));
            PowerManager powerManager;
            if ("android.intent.action.TIME_TICK".equals(action)) {
                // getSystemService may return null or an unexpected type; the instanceof check
                // then leaves powerManager null, and the tick is handled as if the screen were on.
                Object systemService = context.getSystemService("power");
                if (systemService instanceof PowerManager) {
                    powerManager = (PowerManager) systemService;
                } else {
                    powerManager = null;
                }
                // Returns only when a PowerManager exists and reports the screen off.
                if (!(powerManager == null || powerManager.isScreenOn())) {
                    Logger2.d("WeatherDataObserver", "screen is off, do not need update weather");
                    return;
                }
            }
            boolean equals = "android.intent.action.TIME_SET".equals(action);
            WeatherDataObserver weatherDataObserver = this.owner;
            if (equals || "android.intent.action.TIMEZONE_CHANGED".equals(action) || "android.intent.action.TIME_TICK".equals(action)) {
                // The hasMessages check merges bursts: a time event that arrives while a 104 is
                // still pending within its 50 ms delay adds no second message.
                if (!WeatherDataObserver.getMainHandler(weatherDataObserver).hasMessages(104)) {
                    WeatherDataObserver.getMainHandler(weatherDataObserver).sendEmptyMessageDelayed(104, 50);
                }
            } else {
                Message obtainMessage;
                if ("com.hihonor.android.action.WEATHER_CHANGE".equals(action)) {
                    obtainMessage = Message.obtain();
                    obtainMessage.what = 103;
                    obtainMessage.obj = intent;
                    // The intent travels as obj so the background handler can read its extras.
                    WeatherDataObserver.getBackgroundHandler(weatherDataObserver).sendMessage(obtainMessage);
                } else if ("com.hihonor.android.action.CITYINFO_CHANGE".equals(action)) {
                    obtainMessage = Message.obtain();
                    obtainMessage.what = 102;
                    obtainMessage.obj = intent;
                    WeatherDataObserver.getBackgroundHandler(weatherDataObserver).sendMessage(obtainMessage);
                } else if ("com.hihonor.android.action.CITYINFO_ADD".equals(action)) {
                    obtainMessage = Message.obtain();
                    obtainMessage.what = 100;
                    obtainMessage.obj = intent;
                    WeatherDataObserver.getBackgroundHandler(weatherDataObserver).sendMessage(obtainMessage);
                } else if ("com.hihonor.android.action.CITYINFO_DELETE".equals(action)) {
                    obtainMessage = Message.obtain();
                    obtainMessage.what = 101;
                    obtainMessage.obj = intent;
                    // City deletion goes to the main handler, unlike add and change, which go to
                    // the background handler.
                    WeatherDataObserver.getMainHandler(weatherDataObserver).sendMessage(obtainMessage);
                } else if ("com.hihonor.android.action.TEMPERATURE_FORMAT_CHANGE".equals(action)) {
                    WeatherDataObserver.getBackgroundHandler(weatherDataObserver).sendEmptyMessage(105);
                } else if ("com.hihonor.android.action.WIDGET_CHANGE".equals(action)) {
                    Message obtain = Message.obtain();
                    obtain.what = 106;
                    try {
                        // If reading the extra throws, obj stays null and message 106 is still
                        // sent below, so its handler must accept a null state.
                        obtain.obj = Integer.valueOf(intent.getIntExtra("state", 0));
                    } catch (BadParcelableException e) {
                        Logger2.c("WeatherDataObserver", "dealReceiver getIntExtra BadParcelableException.");
                    } catch (Exception e) {
                        Logger2.c("WeatherDataObserver", "dealReceiver getIntExtra Exception:" + String.valueOf(WeatherReceiver.class));
                    }
                    WeatherDataObserver.getMainHandler(weatherDataObserver).sendMessage(obtain);
                } else if ("com.hihonor.android.action.REFRESH_STATUS_CHANGED".equals(action)) {
                    obtainMessage = Message.obtain();
                    obtainMessage.what = 107;
                    obtainMessage.obj = intent;
                    WeatherDataObserver.getMainHandler(weatherDataObserver).sendMessage(obtainMessage);
                } else if ("android.intent.action.LOCALE_CHANGED".equals(action)) {
                    WeatherDataObserver.getBackgroundHandler(weatherDataObserver).sendEmptyMessage(108);
                } else {
                    // Any action not matched above reaches only this log.
                    Logger2.d("WeatherDataObserver", "NotifyBroadcast");
                }
            }
        }
    }
}
