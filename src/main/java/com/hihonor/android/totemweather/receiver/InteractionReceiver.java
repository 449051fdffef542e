/*
 * Receives setting, widget and notification broadcasts and handles each off the calling thread.
 * onReceive drops null or action-less intents, logs the action, and submits handleAction to the
 * cached executor; handleAction matches the action case-insensitively in a single if-else chain
 * and writes a setting, asks the device state listener to refresh widgets, shows or cancels a
 * notification, stops the radar, or schedules a widget update. Two fields on the receiver instance
 * carry radar state between broadcasts: the epoch time of the last shown short-term notification
 * and the time the radar was switched on.
 */
package com.hihonor.android.totemweather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.NotificationFactory;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.RadarManager;
import com.hihonor.android.totemweather.EventTracker;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.NotificationFactory;
import com.hihonor.android.totemweather.WeatherTransitionManager;
import com.hihonor.android.totemweather.entity.CityInfo;

public class InteractionReceiver extends BroadcastReceiver {

    private static final String TAG = "InteractionReceiver";

    /**
     * Taken from the radar_on_time extra of the last accepted radar-on broadcast and compared with
     * System.currentTimeMillis when a radar-off arrives without extras; 0 until then.
     */
    private long radarOnTime = 0;

    /**
     * A radar-on broadcast is acted on only when the tracked short_term_epoch_time differs from
     * this value, so one epoch shows its notification once.
     */
    private long lastRadarEpochTime = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String actionName = intent.getAction();
        if (TextUtils.isEmpty(actionName)) {
            return;
        }
        // Only the last dot segment is logged, with each occurrence of android replaced by two
        // asterisks.
        Logger2.d(TAG, "onReceive : " + AppUtils.getLastDotSegment(actionName).replaceAll("android", "**"));
        try {
            // onReceive returns at once and the work runs on a pooled thread; exceptions are
            // caught inside the task because submit would otherwise keep them in the unread
            // future.
            WeatherExecutors.getCachedExecutor().submit(() -> {
                try {
                    handleAction(this, actionName, intent, context);
                } catch (BadParcelableException e) {
                    Logger2.c(TAG, "onReceive BadParcelableException.");
                } catch (Exception e) {
                    Logger2.c(TAG, "onReceive Exception:" + String.valueOf(getClass()));
                }
            });
        } catch (BadParcelableException e) {
            // These catches cover failures while submitting, such as the executor rejecting the
            // task.
            Logger2.c(TAG, "onReceive BadParcelableException.");
        } catch (Exception e) {
            Logger2.c(TAG, "onReceive Exception:" + String.valueOf(getClass()));
        }
    }

    /**
     * Static but takes the receiver so the radar branches can read and update its fields; an
     * action matching no branch is only logged.
     */
    public static void handleAction(InteractionReceiver interactionReceiver, String actionName, Intent intent, Context context) {
        if ("com.hihonor.android.action.WIDGET_CHANGE".equalsIgnoreCase(actionName)) {
            // A missing extra reads as 0 and is stored as is.
            int showLocation = intent.getIntExtra("state", 0);
            Logger2.d(TAG, "ACTION_WIDGET_SWITCH_CHANGE:" + showLocation);
            WeatherSettings.setMyLocationVisible(showLocation, context);
        } else if ("com.hihonor.android.action.TEMPERATURE_FORMAT_CHANGE".equalsIgnoreCase(actionName)) {
            // The unit arrives as a string; a non-numeric value is logged and ignored, and the
            // analytics report reads the unit back from preferences after saving.
            String state = intent.getStringExtra("state");
            if (state != null) {
                try {
                    int tempUnitToSave = Integer.parseInt(state);
                    WeatherSettings.setTempUnitAndNotify(tempUnitToSave, context);
                    AnalyticsUtils.reportActionTypeClick(WeatherSettings.getTempUnitFromSharedPrefs(context), "8");
                } catch (NumberFormatException e) {
                    Logger2.c(TAG, "parse temp unit from string to int error: NumberFormatException");
                }
            }
        } else if ("com.hihonor.android.action.TEMPERATURE_DEFAULT_CHANGE".equalsIgnoreCase(actionName)) {
            String defaultUnit = intent.getStringExtra("state");
            if (defaultUnit != null) {
                WeatherSettings.setStringToSharedPrefs(context, "temperature_unit_DEFAULT", defaultUnit);
            }
        } else if ("com.hihonor.android.action.AUTO_UPDATE_CHANGE".equalsIgnoreCase(actionName)) {
            // Any value other than 1 turns auto update off; a missing extra defaults to 1, which
            // turns it on.
            boolean state = intent.getIntExtra("state", 1) == 1;
            WeatherSettings.setAutoUpdate(context, state);
        } else if ("com.hihonor.android.action.UPDATE_INTERVAL_CHANGE".equalsIgnoreCase(actionName)) {
            // A missing extra stores 1; the value is stored without checking.
            int interval = intent.getIntExtra("state", 1);
            WeatherSettings.setIntToSharedPrefs(context, interval, "update_interval");
        } else if ("com.hihonor.android.totemweather.action.WIDGET_AUTO_REFRESH".equalsIgnoreCase(actionName)) {
            int state = intent.getIntExtra("state", 1);
            boolean isForceRefresh = intent.getBooleanExtra("isForceRefresh", false);
            // Forwards to whichever listener getInstance returns for this process, with state
            // defaulting to 1 and the force flag to false.
            DeviceStateListener.getInstance(context).updateWidgetCityInfo(state, isForceRefresh);
        } else if ("com.hihonor.android.action.UPDATE_SP_VALUE_CHANGE".equalsIgnoreCase(actionName)) {
            if (context == null) {
                Logger2.d(TAG,"updateSpValue context is null");
                return;
            }
            if (intent == null) {
                Logger2.d(TAG,"updateSpValue intent is null");
                return;
            }
            try {
                String key = intent.getStringExtra("key");
                //只允许更新此key值
                if ("is_show_privacy_change_statement_dialog".equalsIgnoreCase(key)) {
                    // The value is saved under the key as received, so its letter case is kept
                    // even though the match ignores case.
                    WeatherSettings.setIntToSharedPrefs(context, intent.getIntExtra("state", 1), key);
                } else {
                    Logger2.d(TAG, "updateSpValue not find key");
                }
            } catch (Exception e) {
                Logger2.c(TAG, "update shared preference value error");
            }
        } else if ("com.hihonor.android.totemweather.action.WIDGET_RADAR_ON".equalsIgnoreCase(actionName)) {
            // A missing epoch reads as 0, equal to the field's starting value, so a radar-on is
            // skipped until a nonzero epoch is tracked.
            long epochTime = EventTracker.getInstance().getLong("short_term_epoch_time", 0L);
            if (epochTime != interactionReceiver.lastRadarEpochTime) {
                NotificationFactory.getInstance().cancelNotification(1);
                interactionReceiver.lastRadarEpochTime = epochTime;
                interactionReceiver.radarOnTime = intent.getLongExtra("radar_on_time", 0);
                // The notification goes to the city from queryLocationCityInfo; title and content
                // come straight from the extras and may be null.
                CityInfo homeCityInfo = WeatherDataManager.getInstance(context).queryLocationCityInfo();
                String title = intent.getStringExtra("short_term_title");
                String content = intent.getStringExtra("short_term_content");
                NotificationFactory.getInstance().showWeatherNotification(homeCityInfo, "short_term_weather", title, content, "");
            }
        } else if ("com.hihonor.android.totemweather.action.WIDGET_RADAR_OFF".equalsIgnoreCase(actionName)) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                // Without extras the radar stops only after more than 7,200,000 ms, two hours,
                // since radarOnTime; e.g. on at 1,000,000 and off at 5,000,000 keeps it running,
                // while a radarOnTime still at 0 makes the gap the whole current time, so it
                // stops.
                if (System.currentTimeMillis() - interactionReceiver.radarOnTime > 7200000L) {
                    NotificationFactory.getInstance().cancelNotification(2);
                    RadarManager.getInstance().stopRadar();
                    Logger2.d(TAG, "out continue time");
                } else {
                    Logger2.d(TAG, "in continue time,do not need to radar off");
                }
            } else {
                // Any extras at all stop the radar at once, skipping the time check.
                NotificationFactory.getInstance().cancelNotification(2);
                RadarManager.getInstance().stopRadar();
                Logger2.d(TAG, "radar off intent is null");
            }
        } else if ("com.hihonor.android.totemweather.action.WEATHER_WARNING_ON".equalsIgnoreCase(actionName)) {
            CityInfo homeCityInfo = WeatherDataManager.getInstance(context).queryLocationCityInfo();
            String title = intent.getStringExtra("warning_weather_title");
            String content = intent.getStringExtra("warning_weather_content");
            String warningWeatherId = intent.getStringExtra("TODAY_WARNING_WEATHER_ID");
            // The warning id goes in the last argument, where the short-term branch passes an
            // empty string.
            NotificationFactory.getInstance().showWeatherNotification(homeCityInfo, "warning_weather", title, content, warningWeatherId);
        } else if ("com.hihonor.android.totemweather.action.WIDGET_TYPHOON_ON".equalsIgnoreCase(actionName)) {
            NotificationFactory.getInstance().cancelNotification(5);
        } else if ("com.hihonor.android.totemweather.action.WIDGET_TYPHOON_OFF".equalsIgnoreCase(actionName)) {
            NotificationFactory.getInstance().cancelNotification(6);
        } else if ("com.hihonor.android.totemweather.action.WIDGET_ALLERGY_ON".equalsIgnoreCase(actionName)) {
            Logger2.e(TAG, "allergy card issue");
            NotificationFactory.getInstance().cancelNotification(7);
        } else if ("com.hihonor.android.totemweather.action.WIDGET_ALLERGY_OFF".equalsIgnoreCase(actionName)) {
            NotificationFactory.getInstance().cancelNotification(8);
        } else if ("com.hihonor.android.totemweather.action.ACTION_UPDATE_WIDGET".equalsIgnoreCase(actionName)) {
            int cardWidgetId = intent.getIntExtra("card_widget_id", 0);
            // A card id with a known widget key triggers a scheduled update, an unknown one is
            // queued as pending; a missing extra is looked up as id 0.
            String widgetKey = WeatherTransitionManager.getInstance().findWidgetCardKey(cardWidgetId);
            if (!TextUtils.isEmpty(widgetKey)) {
                WeatherTransitionManager.getInstance().scheduleUpdate();
            } else {
                WeatherTransitionManager.getInstance().addPendingWidgetId(cardWidgetId);
            }
        } else {
            Logger2.d(TAG,"action is unavailable");
        }
    }
}
