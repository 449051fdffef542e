/*
 * Gson maps a forecast response into Current. Its nested Result gathers the alert, daily, hourly,
 * minutely and realtime sections into Alert, Daily, Hourly.HourlyBean, NowCast and RealTime
 * objects. The key "minutely" lands in nowCast and "realtime" in realTime. Location arrives as a
 * float array, server time as a long and tzshift as a string. A section missing from the response
 * leaves its field null.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * caiyun current info
 *
 */
@Keep
public class Current {
    /**
     * code and message have no SerializedName, so Gson matches them by their own names. Gson
     * builds Current through its no-argument constructor, so -1 remains when the JSON has no
     * "code" key.
     */
    public int code = -1;
    /**
     * api status
     */
    @SerializedName("api_status")
    public String apiStatus;
    /**
     * api version
     */
    @SerializedName("api_version")
    public String apiVersion;
    /**
     * lang value
     */
    @SerializedName("lang")
    public String lang;
    /**
     * location value
     */
    @SerializedName("location")
    public float[] location;
    /**
     * message value
     */
    public String message;
    /**
     * result value
     */
    @SerializedName("result")
    public Result result;
    /**
     * server time
     */
    @SerializedName("server_time")
    public long serverTime;
    /**
     * status
     */
    @SerializedName("status")
    public String status;
    /**
     * timeZone value
     */
    @SerializedName("timezone")
    public String timeZone;
    /**
     * tzshift value
     */
    @SerializedName("tzshift")
    public String tzshift;
    /**
     * unit value
     */
    @SerializedName("unit")
    public String unit;

    /**
     * result info from api
     */
    @Keep
    public static class Result {
        /**
         * alert
         */
        @SerializedName("alert")
        public Alert alert;
        /**
         * daily
         */
        @SerializedName("daily")
        public Daily daily;
        /**
         * forecast Key point
         */
        @SerializedName("forecast_keypoint")
        public String forecastKeypoint;
        /**
         * hourly
         */
        @SerializedName("hourly")
        public Hourly.HourlyBean hourly;
        /**
         * minutely
         */
        @SerializedName("minutely")
        public NowCast nowCast;
        /**
         * primary
         */
        @SerializedName("primary")
        public int primary;
        /**
         * realtime
         */
        @SerializedName("realtime")
        public RealTime realTime;
    }
}
