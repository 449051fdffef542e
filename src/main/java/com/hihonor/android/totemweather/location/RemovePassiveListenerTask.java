/*
 * A Runnable that unregisters the stored listener from the system LocationManager obtained through
 * the manager, so the removal can be posted and carried out later.
 */
package com.hihonor.android.totemweather.location;

import android.location.LocationListener;

import com.hihonor.android.totemweather.Logger2;

final class RemovePassiveListenerTask implements Runnable
{
    final HwLocationManager manager;
    
    final LocationListener listener;
    
    RemovePassiveListenerTask(HwLocationManager locationmanager, LocationListener locationListener)
    {
        super();
        manager = locationmanager;
        listener = locationListener;
    }
    
    @Override
    public void run()
    {
        Logger2.d("HwLocationManager", "remove passiveLocationListener");
        HwLocationManager.getSystemLocationManager(manager).removeUpdates(listener);
    }
}
