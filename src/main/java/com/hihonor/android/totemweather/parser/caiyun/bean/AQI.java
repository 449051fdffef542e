/*
 * Gson maps an air quality index JSON object onto two floats, keyed "chn" and "usa".
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AQI {
    @SerializedName("chn")
    public float chnAqiValue;
    /**
     * aqi value usa
     */
    @SerializedName("usa")
    public float usaAqiValue;
}
