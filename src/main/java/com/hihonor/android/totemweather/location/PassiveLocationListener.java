/*
 * Handles passively delivered platform fixes and decides whether they should trigger a weather
 * refresh for the next city. A fix is dropped when the app is in the background and the process
 * type is not 0. It is acted on only when it or the saved last location is missing, or when it is
 * at least as new as the saved one, reasonable and changed. If neither the app nor the widget
 * state reads visible, the change is only marked on DeviceStateListener. Otherwise the fix's
 * accuracy decides between a "passive" request, which also saves the fix, and a "location_change"
 * request.
 */
package com.hihonor.android.totemweather.location;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.totemweather.DeviceUtils;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.LocationUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.WeatherServiceAgent;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.receiver.DeviceStateListener;

final class PassiveLocationListener implements LocationListener
{
    final HwLocationManager manager;
    
    PassiveLocationListener(HwLocationManager locationmanager)
    {
        manager = locationmanager;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // A null fix is only logged here and carries on through the checks below.
        if (null == location) {
            Logger2.d("HwLocationManager", "onLocationChanged passive, location is null");
        } else {
            Logger2.d("HwLocationManager", "onLocationChanged passive, " + AppUtils.locationToString(location));
            Logger2.trace("onLocationChanged ", "读取定位信息");
        }
        // An app_state of 1 in the private preferences counts as foreground; a null context or a
        // missing key leaves this false.
        boolean isAppForeground = false;
        Context context = HwLocationManager.getContext(manager);
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("com.hihonor.android.totemweather_preferences",
                    Context.MODE_PRIVATE);
            isAppForeground = (prefs.getInt("app_state", 0) == 1);
        }

        // In the background only process type 0 carries on; every other process type returns here
        // without touching the task host.
        if (!isAppForeground && AppUtils.getProcessType() != 0) {
            Logger2.d("HwLocationManager", "do not update weather info with location host in process " + AppUtils.getProcessType());
            return;
        }

        if (!TextUtils.isEmpty(HwLocationManager.getTaskHostOf(manager)))
        {
            LogUtils.appendAndLogInfo(new StringBuilder("is WeatherApp location , host = "),
                    HwLocationManager.getTaskHostOf(manager), "HwLocationManager");
            
            // A pending task host is logged and cleared whenever a fix gets past the process
            // check, whether or not a refresh follows.
            HwLocationManager.clearTaskHost(manager);
        }
       
        Location lastLocation = DeviceUtils.getLastLocation();
        // The short-circuit order matters: a null fix or a null saved location skips the time,
        // reasonableness and change checks, so a null fix can still reach the refresh path.
        if(location == null || lastLocation == null 
            || (location.getElapsedRealtimeNanos() >= lastLocation.getElapsedRealtimeNanos()
                && DeviceUtils.isReasonableLocation(location) 
                && LocationUtils.checkLocationChange(HwLocationManager.getContext(manager),
                    location.getLatitude(), location.getLongitude())))
        {
            LogUtils.appendAndLogInfo(new StringBuilder("passive location:").append(null == location ? "null" : "not null")
                    .append(" lastLocation :"), null == lastLocation ? "null" : "not null", "HwLocationManager");
            
            // Visibility is read again: an app_state of 1, or failing that a widget_state of 1,
            // counts as visible.
            isAppForeground = false;
            Context context1 = HwLocationManager.getContext(manager);
            if (context1 != null) {
                SharedPreferences prefs = context1.getSharedPreferences("com.hihonor.android.totemweather_preferences",
                        Context.MODE_PRIVATE);
                isAppForeground = (prefs.getInt("app_state", 0) == 1);
            }
            if (!isAppForeground) {
                Context context2 = HwLocationManager.getContext(manager);
                if (context2 != null) {
                    SharedPreferences prefs = context2.getSharedPreferences("com.hihonor.android.totemweather_preferences",
                            Context.MODE_PRIVATE);
                    isAppForeground = (prefs.getInt("widget_state", 0) == 1);
                }
            }
            
            if (!isAppForeground) 
            {
                // just notify data changed, refresh those when user visible.
                DeviceStateListener.getInstance(
                        HwLocationManager.getContext(manager)).markLocationChanged();
                Logger2.d("HwLocationManager", "visible issue");
                return;
            }
            // Both requests target the city returned by getNextCity; if there is none, nothing is
            // queued.
            CityInfo cityInfo = CityDataFacade.getInstance(
                    HwLocationManager.getContext(manager)).getNextCity();
            if (cityInfo != null)
            {

                boolean isAvailableLocation = false;
                // A null fix, or one without extras, keeps isAvailableLocation false and so ends
                // in a location_change request.
                if (location == null) 
                {
                    Logger2.e("HwLocationManager", "Location is null");
                } 
                else 
                {
                    // Bundle.getInt returns 0 when the method key is absent, so such a fix is
                    // judged against the Wi-Fi limit.
                    if(location.getExtras() != null) 
                    {
                        // 方式
                        int locationType = location.getExtras().getInt("method");
                        Logger2.d("HwLocationManager", "locationType = " + locationType);
                        
                        // 精度
                        float locationAccuracy = location.getAccuracy();
                        // The config is fetched lazily on the first passive fix that has extras,
                        // then kept on the manager.
                        if(manager.locationConfigParam == null)
                        {
                            manager.locationConfigParam = manager.getLocationConfigParam();
                        }
                        
                        // Accuracy is in metres and must be strictly below the limit: method 3
                        // uses the configured cell limit, method 1 a fixed 100 (65.0 passes, 100.0
                        // fails), and methods 0 and 2 the configured Wi-Fi limit; any other method
                        // is never available.
                        switch (locationType) 
                        {
                            case 3:
                                if (locationAccuracy < manager.locationConfigParam
                                                            .getCellLocationAccuracy()) 
                                {
                                    isAvailableLocation = true;
                                } 
                                else 
                                {
                                    Logger2.d("HwLocationManager", "CELL accuracy Not Available");
                                }
                                break;
                            case 1:
                                if(locationAccuracy < 100) 
                                {
                                    isAvailableLocation = true;
                                }
                                else 
                                {
                                    Logger2.d("HwLocationManager", "GPS accuracy Not Available");
                                }
                                break;
                            case 0:
                            case 2:
                                if (locationAccuracy < manager.locationConfigParam
                                                            .getWifiLocationAccuracy()) 
                                {
                                    isAvailableLocation = true;
                                }
                                else 
                                {
                                    Logger2.d("HwLocationManager", "WIFI accuracy Not Available");
                                } 
                                break;
                            default:
                                break;
                        }
                    } 
                    else 
                    {
                        Logger2.e("HwLocationManager", "Location Extras is null");
                    }
                }
                // 位置信息可用，刷此处位置信息
                if(isAvailableLocation)
                {
                    Logger2.d("HwLocationManager", "start passive location request");
                    // Only an accepted fix is stored through DeviceUtils; a fix refused on
                    // accuracy is not saved.
                    DeviceUtils.saveLocation(location);
                    
                    WeatherServiceAgent.getInstance(
                            HwLocationManager.getContext(manager))
                            .queueWeatherInfoRequest(
                                    "passive",
                                    new long[]{cityInfo.getCityId()});
                }
                // 位置变化进行刷新
                else 
                {
                    Logger2.d("HwLocationManager", "start location change request");
                    // A refused or missing fix still refreshes the city, tagged location_change
                    // instead of passive.
                    WeatherServiceAgent.getInstance(
                            HwLocationManager.getContext(manager)).queueWeatherInfoRequest(
                            "location_change",
                            new long[]{cityInfo.getCityId()});
                }
            } else {
                Logger2.d("HwLocationManager", "cityInfo is null");
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        // This and the two provider callbacks below only log.
        LogUtils.logInfoConcat("onStatusChanged = ", provider, "HwLocationManager");
    }

    @Override
    public void onProviderEnabled(String provider)
    {
        LogUtils.logInfoConcat("onProviderEnabled = ", provider, "HwLocationManager");
    }

    @Override
    public void onProviderDisabled(String provider)
    {
        LogUtils.logInfoConcat("onProviderDisabled = ", provider, "HwLocationManager");
    }
}
