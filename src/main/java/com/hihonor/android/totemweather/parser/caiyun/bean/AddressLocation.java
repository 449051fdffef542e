package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * caiyun address Location Info Bean
 *
 */
@Keep
public final class AddressLocation {
    /**
     * Primitive doubles default to 0.0 when a key is absent, so an unset location reads as the
     * point 0,0.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;

    /**
     * get latitude
     *
     * @return the latitude
     */
    public final double getLatitude() {
        return latitude;
    }

    /**
     * get longitude
     *
     * @return the longitude
     */
    public final double getLongitude() {
        return longitude;
    }
}
