/*
 * Broadcast receiver that keeps a WidgetSettingDateTimeView in step with system time and screen
 * events. onReceive sorts each action into one of four outcomes. Time, time-zone, locale and
 * configuration changes refresh the view at once. Screen on marks the view's screen state true and
 * refreshes, while screen off marks it false and cancels pending updates through cancelUpdate. Any
 * other action is only logged.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AppUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.android.totemweather.Logger2;

final class WidgetTimeChangeReceiver extends BroadcastReceiver {

    /**
     * Read and written only through getScreenOn and setScreenOn here; onReceive records screen
     * state on the widget view instead.
     */
    private boolean screenOn = false;

    final WidgetSettingDateTimeView widgetView;

    /**
     * widget 时间广播构造
     */
    WidgetTimeChangeReceiver(WidgetSettingDateTimeView widgetSettingDateTimeView) {
        this.widgetView = widgetSettingDateTimeView;
    }

    /**
     * getScreenOn
     *
     * @return boolean
     */
    public final boolean getScreenOn() {
        return screenOn;
    }

    /**
     * setScreenOn
     *
     * @param screenOn boolean
     */
    public final void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Intents with no action, whether null or empty, are dropped before anything is logged.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Only the action's last dot segment is logged, with any "android" text masked as "**".
        Logger2.debug("WidgetSettingDateTimeView", "action = "
            + AppUtils.getLastDotSegment(action).replaceAll("android", "**"));
        if (Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action)
            || Intent.ACTION_LOCALE_CHANGED.equals(action)
            || Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
            WidgetSettingDateTimeView.refreshNow(widgetView);
            return;
        }

        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            Logger2.info("WidgetSettingDateTimeView", "screen on,send next data");
            WidgetSettingDateTimeView.setScreenOn(widgetView, true);
            WidgetSettingDateTimeView.refreshNow(widgetView);
            return;
        }

        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Logger2.info("WidgetSettingDateTimeView", "screen off,clear delay message");
            WidgetSettingDateTimeView.setScreenOn(widgetView, false);
            widgetView.cancelUpdate();
            return;
        }

        Logger2.debug("WidgetSettingDateTimeView", "Do nothing");
    }
}
