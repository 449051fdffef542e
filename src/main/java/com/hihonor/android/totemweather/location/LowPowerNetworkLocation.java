package com.hihonor.android.totemweather.location;

import com.hihonor.android.totemweather.LogUtils;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Build;

import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LocationNotificationUtils;
import com.hihonor.android.totemweather.LocationUtils;
import com.hihonor.android.totemweather.MarkerInterface4;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.BuildersKt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Network-provider location that registers for updates on a shared single background thread. It
 * only starts on Android S and later; on older versions it reports the provider disabled.
 */
final class LowPowerNetworkLocation extends TotemLocation {

    /**
     * Shared by every instance. It is created lazily under the class lock and is recreated on the
     * next requestUpdates after stop() shuts it down.
     */
    private static ExecutorService executor;

    private LocationManager locationManager;

    public LowPowerNetworkLocation(
            LocationManager locationManager,
            MarkerInterface4 locationResult,
            long remainTime) {
        super(locationResult);
        this.locationManager = locationManager;
        setPriority(5);
        setProvider(LocationManager.NETWORK_PROVIDER);
        // remainTime becomes the time-out for this fix.
        setTimeOut(remainTime);
    }

    /**
     * Runs from the LocationTask that start() posts. It returns without registering when the
     * network is offline and the provider is not "passive", when privacy status is 3, when the
     * manager is null, or when both location permissions are missing.
     */
    public static void requestUpdates(
            LowPowerNetworkLocation netListener,
            LocationRequest locationRequest) {
        LocationManager l = netListener.locationManager;
        String provider = netListener.getProvider();
        ExecutorService executorService;
        // The class lock keeps concurrent callers from creating two executors. The local copy is
        // what gets registered after the lock is released.
        synchronized (LowPowerNetworkLocation.class) {
            if (executor == null || executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }
            executorService = executor;
        }
        int token = LocationUtils.DEFAULT_LOCATION_TYPE;
        Context context = AppContextHolder.getAppContext();
        // A failed resource request only logs and re-initialises the power kit. Registration still
        // goes ahead.
        if (!LocationUtils.applyForResourceUse(context)) {
            Logger2.error("LocationUtils",
                    "applyForResourceUse failed");
            LocationUtils.initPowerKit(context);
        } else {
            Logger2.info("LocationUtils",
                    "applyForResourceUse success");
        }
        boolean isNetworkAvailable = BuildersKt.isNetworkOnline(context);
        String passiveProvider = "passive";
        // The passive provider is let through without a network connection.
        if (!(isNetworkAvailable || passiveProvider.equals(provider))) {
            Logger2.warn("LocationUtils", "requestLocationUpdates"
                    + " network is not available");
            return;
        }
        if (WeatherSettings.getPrivacyStatusWithDefault(1, context) == 3) {
            Logger2.warn("LocationUtils", "SECRET_BASIC_AGREE, "
                    + "do not request location updates");
            return;
        }
        if (l != null) {
            Logger2.verbose("requestLocationUpdates",
                    "定位" + provider);
            if (!FloatFormatter.hasAllLocationPermissions(context)) {
                Logger2.error("LocationUtils",
                        "curent has no coarse location permission and fine location,"
                                + "do not register passiveLocation listener");
            } else {
                try {
                    // SecurityException is caught because permissions can change between the check
                    // above and this registration.
                    l.requestLocationUpdates(provider, locationRequest, executorService, netListener);
                } catch (SecurityException e) {
                    Logger2.error("LocationUtils", "requestLocationUpdates = " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void start(String provider) {
        super.start(provider);
        // start() runs once. The first call with a matching provider sets mIsLocationUsed, and
        // every later call returns here. A call with another provider returns below without
        // setting the flag.
        if (mIsLocationUsed) {
            return;
        }
        if (provider == null || !provider.equals(getProvider())) {
            return;
        }
        mIsLocationUsed = true;
        // Error code 1 is reported through postProviderDisabled. The permission branch below uses
        // code 2 and calls onProviderDisabled directly.
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            mErrorCode = 1;
            mErrorMsg = "gps provider disable";
            postProviderDisabled(getProvider());
            return;
        }

        // Fails only when both fine and coarse permission are denied; either one is enough.
        if (AppContextHolder.getAppContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && AppContextHolder.getAppContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            mErrorCode = 2;
            mErrorMsg = "permission not granted";
            onProviderDisabled(getProvider());
            return;
        }

        // The request is posted with task type 2, which LocationTask sends to requestUpdates on
        // the handler's thread.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            LocationNotificationUtils.prepare();
            LocationRequest locationRequest =
                    LocationNotificationUtils.applyGranularity(
                            LocationNotificationUtils.applyMinUpdateDistance(
                                    LocationNotificationUtils.newZeroIntervalBuilder()))
                            .build();
            LogUtils.appendAndLogInfo(
                    new StringBuilder("start Low power Network location, no bg location permission:"),
                    noBgLocationPermission(), "LowPowerNetworkLocation");
            mHandler.post(new LocationTask(LowPowerNetworkLocation.this, locationRequest, 2));
            return;
        }
        Logger2.info("LowPowerNetworkLocation", "start Low power Network location, version is low");
        onProviderDisabled(getProvider());
    }

    @Override
    public void stop() {
        super.stop();
        int permission = AppContextHolder.getAppContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int permission1 = AppContextHolder.getAppContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Updates are removed only while some location permission is held. Shutting down the
        // shared executor here makes the next requestUpdates build a new one.
        if (permission == PackageManager.PERMISSION_GRANTED || permission1 == PackageManager.PERMISSION_GRANTED){
            Logger2.info("LowPowerNetworkLocation", "remove network location listener");
            locationManager.removeUpdates(LowPowerNetworkLocation.this);
            if (LowPowerNetworkLocation.executor != null){
               LowPowerNetworkLocation.executor.shutdown();
            }
        }
    }
}
