package com.hihonor.android.totemweather.location;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.LocationUtils;

import java.util.Objects;

@Keep
public class LocationBean {

    /**
     * Location state: no location result yet.
     */
    public static final int LOCATION_STATUS_NONE = 20;
    /**
     * Location state: locating.
     */
    public static final int LOCATION_STATUS_ING = 21;
    /**
     * Location state: locate failed.
     */
    public static final int LOCATION_STATUS_FAIL = 22;
    /**
     * Location state: locate succeeded.
     */
    public static final int LOCATION_STATUS_SUCCESS = 23;

    /**
     * Provider value meaning the location comes from an outside parameter.
     */
    public static final String LOCATION_PROVIDER_OUT_PARAM = "location_from_out_param";

    private double lat;

    private double lng;

    private String provider;

    /**
     * New beans start at LOCATION_STATUS_NONE (20).
     */
    private int locationState = LOCATION_STATUS_NONE;

    private String code;

    private String message;

    /**
     * get LocationBean print in String
     *
     * @return String
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // lat and lng are never printed directly; they pass through getEncryptedLocation.
        builder.append("LocationBean{latLng=")
            .append(LocationUtils.getEncryptedLocation(lat, lng))
            .append(", provider='").append(provider)
            .append("', locationState=").append(locationState)
            .append(", code='").append(code)
            .append("', message='").append(message)
            .append("'}");
        return builder.toString();
    }

    /**
     * get isStatus Success
     *
     * @return boolean
     */
    public boolean hasSuccess() {
        return locationState == LOCATION_STATUS_SUCCESS;
    }

    /**
     * get isStatus Fail
     *
     * @return boolean
     */
    public boolean hasFail() {
        return locationState == LOCATION_STATUS_FAIL;
    }

    /**
     * set LocationSuccess
     *
     * @return LocationBean
     */
    public LocationBean setLocationSuccess() {
        // Changes only the state, not code or message; chain with setCodeSuccess when both are
        // needed.
        locationState = LOCATION_STATUS_SUCCESS;
        return this;
    }

    /**
     * set ProviderOutParam
     *
     * @return LocationBean
     */
    public LocationBean setProviderOutParam() {
        provider = LOCATION_PROVIDER_OUT_PARAM;
        return this;
    }

    /**
     * whether the provider is the outside parameter
     *
     * @return boolean
     */
    public boolean hasLocationProviderOutParam() {
        // Calling equals on the constant makes a null provider return false.
        return LOCATION_PROVIDER_OUT_PARAM.equals(provider);
    }

    /**
     * set CodeSuccess
     *
     * @return LocationBean
     */
    public LocationBean setCodeSuccess() {
        // "0" is the value hasCodeSuccess tests for, so the two must stay in step.
        code = "0";
        message = "success";
        return this;
    }

    /**
     * get CodeSuccess
     *
     * @return boolean
     */
    public boolean hasCodeSuccess() {
        // A null code counts as not successful.
        return "0".equals(code);
    }

    /**
     * get Lat
     *
     * @return double
     */
    public double getLat() {
        return lat;
    }

    /**
     * set Lat
     *
     * @param lat double
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * get Lng
     *
     * @return double
     */
    public double getLng() {
        return lng;
    }

    /**
     * setLng
     *
     * @param lng double
     */
    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * getProvider
     *
     * @return String
     */
    public String getProvider() {
        return provider;
    }

    /**
     * setProvider
     *
     * @param provider String
     */
    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * getLocationState
     *
     * @return int
     */
    public int getLocationState() {
        return locationState;
    }

    /**
     * setLocationState
     *
     * @param locationState int
     */
    public void setLocationState(int locationState) {
        this.locationState = locationState;
    }

    /**
     * getCode
     *
     * @return String
     */
    public String getCode() {
        return code;
    }

    /**
     * setCode
     *
     * @param code String
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * getMessage
     *
     * @return String
     */
    public String getMessage() {
        return message;
    }

    /**
     * setMessage
     *
     * @param message String
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @param obj Object
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LocationBean bean = (LocationBean) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the boxed Double values used by hashCode.
        return Double.compare(bean.lat, lat) == 0 && Double.compare(bean.lng,
            lng) == 0 && locationState == bean.locationState && Objects.equals(provider, bean.provider)
                   && Objects.equals(code, bean.code) && Objects.equals(message, bean.message);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. All of them are mutable, so a bean changed after
        // insertion into a hash-based collection can no longer be found there.
        return Objects.hash(lat, lng, provider, locationState, code, message);
    }

}
