/*
 * A Handler on the given looper that treats any message it receives as a failed last-location
 * task: it marks a retry on the manager and sends the widget auto-refresh broadcast with 1, using
 * the manager's context.
 */
package com.hihonor.android.totemweather.location;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;

final class LastLocationRetryHandler extends Handler
{
    final HwLocationManager manager;
    
    LastLocationRetryHandler(HwLocationManager locationmanager, Looper looper)
    {
        super(looper);
        manager = locationmanager;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        Logger2.d("HwLocationManager", "last location task failed and retry");
        HwLocationManager.markRetryLocate(manager);
        Preconditions.sendWidgetAutoRefreshBroadcast(1,
                                         HwLocationManager.getContext(manager));
    }
}
