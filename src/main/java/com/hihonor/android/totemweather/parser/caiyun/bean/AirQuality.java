package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AirQuality {
    /**
     * Stays null when the response omits "aqi"; callers must check it before reading chnAqiValue
     * or usaAqiValue.
     */
    @SerializedName("aqi")
    public AQI aqi;
    /**
     * CO air value
     */
    @SerializedName("co")
    public float co;
    /**
     * NO2 AirQuality
     */
    @SerializedName("no2")
    public float no2;
    /**
     * O3 air value
     */
    @SerializedName("o3")
    public float o3;
    /**
     * PM10 air value
     */
    @SerializedName("pm10")
    public float pm10;
    /**
     * PM2.5 air value
     */
    @SerializedName("pm25")
    public float pm25;
    /**
     * SO2 air value
     */
    @SerializedName("so2")
    public float so2;
    /**
     * Uses the same "chn" and "usa" keys as AQI, held as text; null when "description" is absent.
     */
    @SerializedName("description")
    public AqiDescription description;

    /**
     * AqiDescription class
     */
    @Keep
    public static class AqiDescription {
        /**
         * chnDescription value
         */
        @SerializedName("chn")
        public String chnDescription;
        /**
         * usaDescription value
         */
        @SerializedName("usa")
        public String usaDescription;
    }
}
