/*
 * Maps a short-term precipitation report: status, data source and description strings plus three
 * float arrays that Gson fills from JSON number arrays. The lengths of probability, precipitation
 * and precipitation_2h and how their positions line up are not checked here, and a missing key
 * leaves its array null.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class NowCast {
    /**
     * status
     */
    @SerializedName("status")
    public String status;

    /**
     * datasource
     */
    @SerializedName("datasource")
    public String datasource;

    /**
     * description
     */
    @SerializedName("description")
    public String description;

    /**
     * probability
     */
    @SerializedName("probability")
    public float[] probability;

    /**
     * precipitation
     */
    @SerializedName("precipitation")
    public float[] precipitation;

    /**
     * precipitation_2h
     */
    @SerializedName("precipitation_2h")
    public float[] precipitation_2h;
}
