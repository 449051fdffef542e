/*
 * Receives the results of the TotemLocation tasks and turns them into manager-level notifications.
 * A ready fix is copied into a platform Location and checked for reasonableness. If it passes, it
 * is saved, reported as a success, cached for admin info and pushed as success progress to every
 * task in the manager's list. An unreasonable fix goes down the failure path with
 * RESULT_LOCATION_NOT_REASONABLE. A failure ends the whole locate only when the fail count equals
 * the task count or a low-power network location exists.
 */
package com.hihonor.android.totemweather.location;

import android.location.Location;
import android.os.SystemClock;

import com.hihonor.android.totemweather.DeviceUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.MarkerInterface4;

final class ManagerLocationCallback implements MarkerInterface4
{
    final HwLocationManager manager;
    
    ManagerLocationCallback(HwLocationManager locationmanager)
    {
        manager = locationmanager;
    }
    
    public void onLocationReady(TotemLocation location)
    {
        if (null == location)
        {
            Logger2.warn("HwLocationManager",
                                    "onLocationChanged->location is null");
            return;
        }
        String provider = location.getProvider();
        Logger2.d("HwLocationManager",
                                "onLocationChanged:" + provider);
        Location hwlocation = new Location(provider);
        hwlocation.setLongitude(location.getLongitude());
        hwlocation.setLatitude(location.getLatitude());
        
        // The copy is stamped with the current elapsed-realtime clock, not the time of the fix,
        // before the reasonableness check runs.
        hwlocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        if (!DeviceUtils.isReasonableLocation(hwlocation))
        {
            Logger2.warn("HwLocationManager",
                "onLocationChanged->locate unreasonable error!");
            HwLocationManager.setFailedStateFrom(manager, provider);
            onLocationFailed(TotemLocation.RESULT_LOCATION_NOT_REASONABLE, provider,
                DeviceUtils.getUnreasonableMessage());
            return;
        }
        
        DeviceUtils.saveLocation(hwlocation);
        HwLocationManager.notifySuccessFrom(manager, location.getProvider(),
                                    location.getLatitude(), location.getLongitude());
        HwLocationManager.putAdminInfoCacheFrom(manager, location.getLatitude(), location.getLongitude());
        
        for (TotemLocation l : HwLocationManager.getLocationList(manager))
        {
            l.onLocateProgressChange(location.getProvider(), TotemLocation.STATE_SUCCESS,
                                     location.getLatitude(), location.getLongitude());
        }
    }
    
    public void onLocationFailed(int resultCode, String provider, String reason)
    {
        int failCount;
        
        Logger2.d("HwLocationManager", provider + " is failed");
        // For example, with two tasks in the list, a returned count of 1 only reports progress for
        // this provider, while a count of 2 reports the whole locate as failed with code 1.
        failCount = manager.totalLocationFail();

        // 全部失败或已有低功耗网络定位时通知定位失败
        if (failCount == HwLocationManager.getLocationList(manager).size()
            || null != HwLocationManager.getLowPowerNetworkLocation(manager))
        {
            HwLocationManager.notifyLocateFailFrom(manager, 1, provider, resultCode, reason);
        }
        else
        {
            HwLocationManager.notifyFailProgressFrom(manager, provider);
        }
    }
}
