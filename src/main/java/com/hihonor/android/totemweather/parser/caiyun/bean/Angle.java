package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class Angle {
    /**
     * Boxed types keep an absent key as null rather than 0; unboxing a null result in caller code
     * throws NullPointerException.
     */
    @SerializedName("altitude")
    private Double altitude;
    @SerializedName("azimuth")
    private Double azimuth;
    @SerializedName("timestamp")
    private Long timestamp;

    /**
     * get altitude value
     *
     * @return the altitude value
     */
    public final Double getAltitude() {
        return altitude;
    }

    /**
     * get azimuth value
     *
     * @return the azimuth value
     */
    public final Double getAzimuth() {
        return azimuth;
    }

    /**
     * get timestamp value
     *
     * @return the timestamp value
     */
    public final Long getTimestamp() {
        // Returns null when the entry had no timestamp.
        return timestamp;
    }

    /**
     * set altitude value
     *
     * @param altitude the altitude value
     */
    public final void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    /**
     * set azimuth value
     *
     * @param azimuth azimuth value
     */
    public final void setAzimuth(Double azimuth) {
        this.azimuth = azimuth;
    }

    /**
     * set timestamp value
     *
     * @param timestamp timestamp value
     */
    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
