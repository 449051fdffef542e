package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.location.LocationBean;

/**
 * Location step of the city search by position (CitySearchManager): the position the caller passed
 * in is the location, marked with the out-param provider, and goes to the handler as a successful
 * one.
 */
public final class LocationUseCase {
    public void requestLocation(double latitude, double longitude, LocationVerifyHandler handler) {
        LocationBean locationBean = new LocationBean();
        locationBean.setLat(latitude);
        locationBean.setLng(longitude);
        locationBean.setProviderOutParam().setLocationSuccess().setCodeSuccess();
        handler.onLocationVerified(locationBean);
    }
}
