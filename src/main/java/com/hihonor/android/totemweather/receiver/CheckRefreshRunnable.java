/*
 * Decides on a background run whether widget weather needs refreshing and, if so, queues one
 * request. It first may set the owner's shared locationChanged flag by comparing the freshest
 * known location fix with the location of the last successful refresh. It then gathers the cities
 * to check: the next city from CityDataFacade, the home city stored in the database, and each city
 * bound to a card. Each city's stored weather goes through the owner's timeout check; any timeout,
 * or a forced refresh, records the update time on the owner and queues one request covering all
 * gathered city ids.
 */
package com.hihonor.android.totemweather.receiver;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.RemoteException;
import android.os.SystemClock;

import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.DeviceUtils;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LocationUtils;
import com.hihonor.android.totemweather.WeatherMsdpMovementManager;
import com.hihonor.android.totemweather.WeatherServiceAgent;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.location.HwLocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

final class CheckRefreshRunnable implements Runnable {
    final DeviceStateServiceListener owner;

    private Context context;
    /**
     * True when a refresh is wanted regardless of data age; the constructor also sets it when the
     * movement manager reports the still state as retained.
     */
    private boolean mIsForceRefresh;

    public CheckRefreshRunnable(DeviceStateServiceListener owner, Context context, boolean isForceRefresh) {
        this.owner = owner;
        this.context = context;
        mIsForceRefresh = isForceRefresh;
        // A null movement manager leaves the flag as passed in, while a retained still state
        // forces the refresh even if the caller passed false.
        if (WeatherMsdpMovementManager.getInstance(context) != null &&
                WeatherMsdpMovementManager.getInstance(context).isStillStateRetained()) {
            mIsForceRefresh = true;
        }
    }

    @Override
    public void run() {
        Logger2.d("DeviceStateServiceListener", "CheckRefreshRunnable run");
        WeatherDataManager dm = WeatherDataManager.getInstance(context);
        CityInfo homeCity = CityDataFacade.getInstance(context).getNextCity();
        int locationStatus = dm.queryMyLocationStatus();
        // Only a status of exactly 1 hides the location city; every other value counts as visible,
        // which gates both the location check and adding the next city to the update list.
        boolean locationVisible = locationStatus != 1;
        LocationManager locationManager = HwLocationManager.getInstance().getLocationManager();
        // If the owner's locationChanged flag is already set, the whole freshness comparison is
        // skipped and the flag stays set.
        if (homeCity != null && locationVisible && !owner.locationChanged
                && FloatFormatter.hasAllLocationPermissions(AppContext.getAppContext())) {
            Location location = DeviceUtils.getLastLocation();
            Location lastNetworkLocation = null;
            Location lastGpsLocation = null;
            // The system providers are read only when getPrivacyStatus returns false and
            // permissions are held on the owner's context; otherwise both stay null and only the
            // cached last location remains a candidate.
            if (owner.context != null && !WeatherSettings.getPrivacyStatus(owner.context)
                    && FloatFormatter.hasAllLocationPermissions(owner.context)) {
                lastNetworkLocation = locationManager.getLastKnownLocation("network");
                lastGpsLocation = locationManager.getLastKnownLocation("gps");
            }
            // Keep the newer of the GPS and network fixes, then the newer of that and the cached location
            if (lastNetworkLocation != null && lastGpsLocation != null
                    ? lastGpsLocation.getElapsedRealtimeNanos() < lastNetworkLocation.getElapsedRealtimeNanos()
                    : lastGpsLocation == null) {
                // Reached when the network fix is newer or the GPS fix is missing; e.g. network at
                // 5 s and GPS at 3 s of elapsed realtime picks network, and with both missing this
                // assigns null.
                lastGpsLocation = lastNetworkLocation;
            }
            // Ties go to the provider fix because of >=; a null provider fix keeps the cached
            // location, and when both are null location stays null and is logged below.
            if (lastGpsLocation != null && location != null
                    ? lastGpsLocation.getElapsedRealtimeNanos() >= location.getElapsedRealtimeNanos()
                    : location == null) {
                location = lastGpsLocation;
            }
            if (location != null) {
                // Age of the chosen fix in elapsed-realtime nanoseconds, logged in whole seconds;
                // e.g. 90,500,000,000 ns prints 90.
                long delta2 = SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos();
                Logger2.d("DeviceStateServiceListener", "Provider: " + location.getProvider() + " lastLocation " +
                        "expired second: " + delta2 / 1000000000L);
            } else {
                Logger2.e("DeviceStateServiceListener", "lastLocation is null");
            }
            Location lastRefreshSuccessLocation = DeviceUtils.getLastRefreshSuccessLocation();
            // Only a fix newer than the last successful refresh is tested for real movement by
            // checkLocationChange; an older or equal fix never sets the flag here.
            if ((location != null) && (lastRefreshSuccessLocation != null)
                    && (lastRefreshSuccessLocation.getElapsedRealtimeNanos() < location.getElapsedRealtimeNanos())) {
                if (LocationUtils.checkLocationChange(context, location.getLatitude(), location.getLongitude())) {
                    Logger2.d("DeviceStateServiceListener", "set location changed");
                    owner.locationChanged = true;
                } else {
                    Logger2.d("DeviceStateServiceListener", "lastLocation is newest , location not change");
                    Logger2.d("DeviceStateServiceListener", "getLastKnownLocation, " + AppUtils.locationToString(location));
                    Logger2.d("DeviceStateServiceListener", "lastRefreshSuccessLocation, " + AppUtils.locationToString(lastRefreshSuccessLocation));
                }
            } else if (AppUtils.isLocationAvailable(context)
                    && ((location == null || lastRefreshSuccessLocation == null)
                        && DeviceStateServiceListener.checkUpdateExpired(owner, DeviceStateServiceListener.getLastUpdateTime(owner)))) {
                // With one of the two locations missing, the flag is set only when location is
                // available and the owner reports the last update time as expired.
                LogUtils.appendAndLogInfo(new StringBuilder("set location changed:lastRefreshSuccessLocation:")
                        .append(lastRefreshSuccessLocation == null ? "null" : "not null")
                        .append(" lastLocation :"), location == null ? "null" : "not null", "DeviceStateServiceListener");
                owner.locationChanged = true;
            } else {
                Logger2.d("DeviceStateServiceListener", "location do not changed");
            }
        } else if (homeCity == null) {
            Logger2.d("DeviceStateServiceListener", "location is null");
        } else {
            Logger2.d("DeviceStateServiceListener", "location is unavailable");
        }

        // The stored home city is read even when the location branch above was skipped.
        CityInfo homeCityInDbInfo = dm.queryHomeCityInfo();
        List<CityInfo> updateCities = new ArrayList<CityInfo>(10);
        // The next city leads the list only while the location city is visible; 10 is just the
        // starting capacity.
        if (locationVisible && (homeCity != null)) {
            updateCities.add(homeCity);
            if (WeatherMsdpMovementManager.getInstance(context) != null) {
                HwLocationManager.getInstance().setIsStillStateChange(WeatherMsdpMovementManager.getInstance(context).isStillStateRetained());
            }
        }

        if (homeCityInDbInfo != null) {
            // The stored home city is added when isCityIncluded says it differs from the next
            // city, or when the location is not set to always visible.
            if (!CityListUtils.isCityIncluded(homeCity, homeCityInDbInfo, true, false) || !WeatherSettings.isLocationVisibleAlways(context)) {
                updateCities.add(homeCityInDbInfo);
            }
        }
        CityInfo city;
        try {
            List<CardInfo> listCardNow = dm.queryCardInfoList();
            // Card cities already in the list per contains are skipped, so the order is next city,
            // stored home city, then the remaining card cities.
            for (CardInfo mCardInfo : listCardNow) {
                if (mCardInfo == null) {
                    continue;
                }
                long cityId = mCardInfo.getCityId();
                city = dm.queryCityInfoById(cityId);

                if (city != null) {
                    if (!updateCities.contains(city)) {
                        updateCities.add(city);
                    }
                }
            }
        } catch (RemoteException e) {
            // A failure here stops the card scan partway but keeps the cities gathered so far, so
            // the timeout check still runs on them.
            Logger2.c("DeviceStateServiceListener", "requestWeather catch RemoteException");
        }
        boolean needStartService = false;
        CityInfo updateCity;
        // The array is sized from the finished list, so every slot is filled in list order.
        long[] updateCityIds = new long[updateCities.size()];
        int updateCityIndex = 0;
        for (Iterator<CityInfo> i = updateCities.iterator(); i.hasNext(); ) {
            updateCity = i.next();
            WeatherInfo weatherData = dm.queryWeatherInfo(updateCity);
            updateCityIds[updateCityIndex++] = updateCity.getCityId();
            // The loop keeps going after a timeout is found so that every city id still lands in
            // the array.
            if (DeviceStateServiceListener.checkWidgetWeatherInfoTimeOut(owner,updateCity, weatherData)) {
                needStartService = true;
            }
        }
        LogUtils.appendAndLogInfo(new StringBuilder("update cityids = ").append(Arrays.toString(updateCityIds))
                .append(" isNeedStartService = ").append(needStartService).append(" mIsForceRefresh = "), mIsForceRefresh, "DeviceStateServiceListener");
        if (needStartService || mIsForceRefresh) {
            Logger2.d("DeviceStateServiceListener", "CheckRefreshRunnable, need StartService");
            // The stored time feeds the owner's expiry check used on a later run when a location
            // is missing.
            DeviceStateServiceListener.setLastUpdateTime(owner, System.currentTimeMillis());
            WeatherServiceAgent.getInstance(context).queueWeatherInfoRequest("widget", updateCityIds);
        }
    }
}
