/*
 * Starts and stops the manager's location listener in response to screen-on, screen-off and
 * user-present broadcasts. Screen-on starts listening at once, or during rush hour posts the
 * manager's delay-refresh runnable on its handler instead. Screen-off cancels that runnable and
 * removes the listener. User-present turns a still-queued delayed start into an immediate one. All
 * three branches share the one handler and runnable that the manager exposes.
 */
package com.hihonor.android.totemweather.location;

import com.hihonor.android.totemweather.AppUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.RandomProvider;
import com.hihonor.android.totemweather.DateUtils2;

final class DeviceStateReceiver extends BroadcastReceiver
{
    final HwLocationManager manager;
    
    DeviceStateReceiver(HwLocationManager locationmanager)
    {
        super();
        manager = locationmanager;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null intent, a null context or an intent without an action is ignored.
        if ((intent == null) || (context == null))
            return;
        String action = intent.getAction();
        if(TextUtils.isEmpty(action))
        {
            return;
        }
        Logger2.d("HwLocationManager", "DeviceStateBroadcastReiceiver action"
                                                + AppUtils.getLastDotSegment(action));
        if (Intent.ACTION_SCREEN_ON.equals(action))
        {
            // When the privacy status reads true, nothing is started; the same check guards the
            // user-present branch.
            if(WeatherSettings.getPrivacyStatus(context))
            {
                Logger2.d("HwLocationManager", "ACTION_SCREEN_ON, not agree weather privacy"
                        + ", not start passiveLocationListener");
                return;
            }
            if (!DateUtils2.isRushHour())
            {
                manager.startLocationListener();
            }
            else
            {
                Logger2.d("HwLocationManager", "action:screenOn postDelayed");
                // The delay is a random whole number of seconds on top of one minute; a draw of 15
                // gives 15 * 1000 + 60000 = 75000 ms.
                HwLocationManager.getHandler(manager).postDelayed(HwLocationManager.getDelayRefreshRunnable(manager),
                    RandomProvider.nextInt(60) * 1000 + 60000L);
            }
        }
        
        else if (Intent.ACTION_SCREEN_OFF.equals(action))
        {
            // The queued delayed start is dropped so that it cannot start listening after the
            // screen has gone off.
            if (HwLocationManager.getHandler(manager).hasCallbacks(HwLocationManager.getDelayRefreshRunnable(manager)))
            {
                Logger2.d("HwLocationManager", "action:screenOff hasCallbacks");
                HwLocationManager.getHandler(manager).removeCallbacks(HwLocationManager.getDelayRefreshRunnable(manager));
            }
            manager.removeLocationListener();
        }
        
        else if (Intent.ACTION_USER_PRESENT.equals(action))
        {
            if(WeatherSettings.getPrivacyStatus(context))
            {
                Logger2.d("HwLocationManager", "ACTION_USER_PRESENT, not agree weather privacy"
                        + ", not start passiveLocationListener");
                return;
            }
            // This branch only acts when a rush-hour delayed start is still queued, replacing it
            // with an immediate start so that unlocking does not wait out the delay; with nothing
            // queued it does nothing.
            if (HwLocationManager.getHandler(manager).hasCallbacks(HwLocationManager.getDelayRefreshRunnable(manager)))
            {
                HwLocationManager.getHandler(manager).removeCallbacks(HwLocationManager.getDelayRefreshRunnable(manager));
                Logger2.d("HwLocationManager", "action:screenOff startLocationListener");
                manager.startLocationListener();
            }
        }
        else
        {
            Logger2.d("HwLocationManager", "No action match");
        }
    }
}
