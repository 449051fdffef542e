package com.hihonor.android.totemweather;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The short-term (radar) notice's session. A radar-on schedules a WIDGET_RADAR_OFF alarm two hours
 * later (WeatherDetailFactory.startAlarm); when the notice is turned off sooner, stopRadar drops
 * that alarm so it does not fire for a notice that is already gone.
 */
public final class RadarManager {
    private static final String TAG = "RadarManager";

    private static final String ACTION_RADAR_OFF = "com.hihonor.android.totemweather.action.WIDGET_RADAR_OFF";

    private static final RadarManager INSTANCE = new RadarManager();

    private RadarManager() {
    }

    public static RadarManager getInstance() {
        return INSTANCE;
    }

    /**
     * Cancels the pending radar-off alarm (same action, request code and flags as startAlarm set
     * it with); nothing to do when none is pending.
     */
    public void stopRadar() {
        Context context = AppContext.getContext();
        AlarmManager alarmManager = context == null ? null : context.getSystemService(AlarmManager.class);
        if (alarmManager == null) {
            Logger2.w(TAG, "stopRadar: no alarm service");
            return;
        }
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_RADAR_OFF),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
        if (pending != null) {
            alarmManager.cancel(pending);
            pending.cancel();
        }
        Logger2.d(TAG, "stopRadar");
    }
}
