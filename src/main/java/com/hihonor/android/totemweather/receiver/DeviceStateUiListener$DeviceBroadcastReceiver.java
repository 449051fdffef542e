/*
 * Receiver for the UI-side device-state listener that reacts to configuration, backup-complete and
 * connectivity broadcasts. It drops null input and empty actions. Unlike the service receiver, it
 * does no privacy check, no config reset and no language check.
 */
package com.hihonor.android.totemweather.receiver;

import com.hihonor.android.totemweather.AppUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.DeviceStateListener;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BuildersKt;

public class DeviceStateUiListener$DeviceBroadcastReceiver extends BroadcastReceiver {
    final DeviceStateListener listener;
    
    public DeviceStateUiListener$DeviceBroadcastReceiver(DeviceStateListener listener) {
        
        this.listener = listener;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent == null || context == null) {
            return;
        }
        else {
            String action = intent.getAction();
            if(TextUtils.isEmpty(action)) {
                return;
            }
            else {
                // Logs only what AppUtils.getLastDotSegment returns, with each "android" in it
                // replaced by "**".
                Logger2.debug("DeviceBroadcastReceiver", "action = " + AppUtils.getLastDotSegment(action).replaceAll("android", "**"));
                if("android.intent.action.CONFIGURATION_CHANGED".equals(action)) {
                    WeatherSettings.setTempUnitAndNotify(WeatherSettings.getTempUnitFromSharedPrefs(context), context);
                    // The values "1" and "3" distinguish these reports from the service receiver's
                    // "2" and "4" for the same actions.
                    AnalyticsUtils.reportActionTypeClick(WeatherSettings.getTempUnitFromSharedPrefs(context), "1");
                    AppUtils.clearTypefaceCache();
                }
                else if("com.hihonor.android.totemweather.action.BACKUP_COMPLETE".equals(action)) {
                    WeatherSettings.setTempUnitAndNotify(WeatherSettings.getTempUnitFromSharedPrefs(context), context);
                    AnalyticsUtils.reportActionTypeClick(WeatherSettings.getTempUnitFromSharedPrefs(context), "3");
                }
                else if("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                    // Uses the same gate as the service receiver: a reporter must exist and the
                    // device must be online.
                    if(this.listener.reporter != null && BuildersKt.isNetworkOnline(context)) {
                        this.listener.reporter.report();
                    }
                }
                else {
                    Logger2.debug("DeviceBroadcastReceiver", "No action match");
                }

                return;
            }
        }
    }
}
