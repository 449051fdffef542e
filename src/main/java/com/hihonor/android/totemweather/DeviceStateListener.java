/*
 * Keeps one process-wide listener, built on the application context, that reacts to start and stop
 * of the state it extends. On start, it runs a CheckExposureRunnable on the cached executor and
 * registers a broadcast receiver for configuration changes, backup completion and connectivity
 * changes. On stop, it unregisters that receiver and the GPS listener. syncSettingsFromService
 * writes the stored temperature unit and my-location visibility back through WeatherSettings and
 * reports the unit.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.IntentFilter;

import com.hihonor.android.totemweather.receiver.DeviceStateUiListener$DeviceBroadcastReceiver;

public final class DeviceStateListener extends com.hihonor.android.totemweather.receiver.DeviceStateListener {
    private static DeviceStateListener instance;
    /**
     * Kept so that the stop path unregisters the same receiver instance that start registered. It
     * stays null until the first start.
     */
    private DeviceStateUiListener$DeviceBroadcastReceiver deviceReceiver;

    private DeviceStateListener(Context context) {
        super(context);
    }

    @Override // com.hihonor.android.totemweather.receiver.DeviceStateListener
    public final void onStateChanged(boolean started) {
        if (started) {
            WeatherExecutors.executeCached(new CheckExposureRunnable(this, 5));
            this.deviceReceiver = new DeviceStateUiListener$DeviceBroadcastReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
            intentFilter.addAction("com.hihonor.android.totemweather.action.BACKUP_COMPLETE");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // The filter is registered together with a permission string.
            AppUtils.registerReceiverCompat(this.deviceReceiver, intentFilter, "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER", this.context);
            return;
        }
        // Stop path: an unregister failure is logged rather than thrown, and the GPS listener is
        // unregistered in every case, even when no receiver was ever registered.
        DeviceStateUiListener$DeviceBroadcastReceiver receiver = this.deviceReceiver;
        if (receiver != null) {
            Context ctx = this.context;
            if (ctx != null) {
                try {
                    ctx.unregisterReceiver(receiver);
                } catch (Exception e) {
                    CommonHelper.logExceptionMessage(e, new StringBuilder("unregister onDestroy "), "DeviceStateUiListener");
                }
            }
        }
        LocationUtils.unregisterGpsListener();
    }

    /**
     * Rereads the temperature unit from preferences and passes it to setTempUnitAndNotify, then
     * does the same for my-location visibility before reporting the unit. Any Throwable is logged,
     * so a caller never sees a failure.
     */
    public static void syncSettingsFromService(DeviceStateListener deviceStateListener) {
        try {
            Logger2.logDebug("DeviceStateUiListener", "syncSettingsFromService");
            Context context = deviceStateListener.context;
            int tempUnitFromSharedPrefs = WeatherSettings.getTempUnitFromSharedPrefs(context);
            WeatherSettings.setTempUnitAndNotify(tempUnitFromSharedPrefs, context);
            WeatherSettings.setMyLocationVisible(WeatherSettings.getMyLocationVisible(deviceStateListener.context), deviceStateListener.context);
            WeatherSettings.isShowHomeCityDialog(deviceStateListener.context);
            AnalyticsUtils.reportActionTypeClick(WeatherSettings.getTempUnitFromSharedPrefs(deviceStateListener.context), "10");
        } catch (Throwable t) {
            Logger2.logError("DeviceStateUiListener", "syncSettingsFromService " + t);
        }
    }

    /**
     * A null context returns null without creating anything. The first non-null context fixes the
     * application context for good, and contexts passed on later calls are ignored.
     */
    public static synchronized com.hihonor.android.totemweather.receiver.DeviceStateListener getInstance2(
            Context context) {
        synchronized (DeviceStateListener.class) {
            if (context == null) {
                return null;
            }
            if (instance == null) {
                instance = new DeviceStateListener(context.getApplicationContext());
            }
            return instance;
        }
    }
}
