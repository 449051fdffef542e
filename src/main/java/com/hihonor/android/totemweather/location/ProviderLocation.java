/*
 * A concrete location task for either the GPS or the network provider, chosen once in the
 * constructor. start runs the base-class bookkeeping, then on the first matching call checks that
 * the provider is enabled and that fine or coarse permission is held. A disabled provider is
 * reported through the location handler and a missing permission directly through
 * onProviderDisabled; otherwise a CheckExposureRunnable is posted on the location handler. stop
 * runs the base cleanup, then removes this listener from the system LocationManager when a
 * location permission is held.
 */
package com.hihonor.android.totemweather.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.CheckExposureRunnable;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LocationUtils;
import com.hihonor.android.totemweather.MarkerInterface4;

/**
 * Location task backed by the GPS or the network provider.
 */
public final class ProviderLocation extends TotemLocation
{
    private LocationManager locationManager;
    
    public final int providerType;
    
    /**
     * @param type 1 for the network provider, any other value for GPS
     */
    public ProviderLocation(LocationManager manager, MarkerInterface4 listener,
                           long timeOut, int type)
    {
        super(listener);
        providerType = type;
        // GPS gets MAX_PRIORITY and a fixed 40000 ms timeout, ignoring timeOut; network gets
        // NORM_PRIORITY and the caller's timeout.
        if (type != 1)
        {
            locationManager = manager;
            setPriority(MAX_PRIORITY);
            setProvider(LocationManager.GPS_PROVIDER);
            setTimeOut(40000);
        }
        else
        {
            locationManager = manager;
            setPriority(NORM_PRIORITY);
            setProvider(LocationManager.NETWORK_PROVIDER);
            setTimeOut(timeOut);
        }
    }
    
    /**
     * Registers this task as the listener for its own provider with a minimum time of 0; the Again
     * variant makes exactly the same call.
     */
    public static void requestLocationUpdates(ProviderLocation obj)
    {
            LocationUtils
                .requestLocationUpdates(obj.locationManager, obj.getProvider(),
                                        0L, obj);
    }
    
    public static void requestLocationUpdatesAgain(ProviderLocation obj)
    {
            LocationUtils
                .requestLocationUpdates(obj.locationManager, obj.getProvider(),
                                        0L, obj);
    }
    
    @Override
    public void start(String gpsOrNetwork)
    {
        // Only providerType 0 takes the GPS branch; every other value, including 1, takes the
        // default branch.
        switch(providerType)
        {
        // gps
        case 0:
        {
            super.start(gpsOrNetwork);
            // The provider checks run only on the first matching call; mIsLocationUsed then blocks
            // any further start until stop clears it.
            if(!mIsLocationUsed && gpsOrNetwork != null
               && gpsOrNetwork.equals(getProvider()))
            {
                mIsLocationUsed = true;
                // check gps status
                // gps is disabled
                if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                {
                    // A disabled provider is reported later through postProviderDisabled on
                    // mHandler, not inline.
                    mErrorCode = RESULT_LOCATION_PROVIDER_DISABLE;
                    // error message for provider is disable
                    mErrorMsg = "gps provider disable";
                    postProviderDisabled(getProvider());
                    
                }
                else
                {
                    // This fails only when both fine and coarse permission are missing; either one
                    // is enough to go on.
                    if (AppContext.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        && AppContext.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED)
                    {
                        // no permission for Applocation form user
                        mErrorCode = RESULT_LOCATION_NO_PERMISSION;
                        mErrorMsg = "permission not granted";
                        
                        // The missing-permission case is reported synchronously, unlike the
                        // disabled-provider case.
                        onProviderDisabled(getProvider());
                    }
                    // request gps location
                    else
                    {
                        // noBgLocationPermission is logged here but not acted on.
                        LogUtils.appendAndLogInfo(new StringBuilder("start Gps location, no bg location permission:"),
                                noBgLocationPermission(), "GpsLocation");
                        mHandler.post(new CheckExposureRunnable(this, 1));
                        
                        // Only the GPS branch records the last GPS start time.
                        HwLocationManager.setLastGpsStartTime();
                    }
                }
            }
        }
            break;
        default:
        {
            super.start(gpsOrNetwork);
            if(!mIsLocationUsed && gpsOrNetwork != null
               && gpsOrNetwork.equals(getProvider()))
            {
                mIsLocationUsed = true;
                // 网络不可用是否禁用
                if(!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                {
                    mErrorCode = RESULT_LOCATION_PROVIDER_DISABLE;
                    mErrorMsg = "network provider disable";
                    postProviderDisabled(getProvider());
                }
                else
                {
                    // no permission
                    if (AppContext.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        && AppContext.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED)
                    {
                        mErrorCode = RESULT_LOCATION_NO_PERMISSION;
                        mErrorMsg = "permission not granted";
                        onProviderDisabled(getProvider());
                    }
                    // request network location
                    else
                    {
                        LogUtils.appendAndLogInfo(new StringBuilder("start Network location, no bg location permission:"),
                                noBgLocationPermission(), "NetWorkLocation");
                        // The network branch posts CheckExposureRunnable with 2, where the GPS
                        // branch uses 1.
                        mHandler.post(new CheckExposureRunnable(this, 2));
                    }
                }
            }
        }
            break;
        }
    }
    
    @Override
    public void stop()
    {
        switch(providerType)
        {
        case 0:
            // super.stop runs first, so state, timeout and flags are reset even when removal is
            // skipped.
            super.stop();
            // Without fine or coarse permission removeUpdates is skipped; both branches behave the
            // same, the GPS one by returning early.
            if (AppContext.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && AppContext.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
            {
                return;
            }
            // remove gps location listener from gps provider
            Logger2.d("GpsLocation", "remove gps location listener");
            locationManager.removeUpdates(this);
            break;
        default:
            super.stop();
            if (AppContext.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && AppContext.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
            {
                // do nothing, when does not have location permission
            }
            else
            {
                Logger2.d("NetWorkLocation", "remove network location listener");
                locationManager.removeUpdates(this);
            }
            break;
        }
    }
}
