/*
 * Gson turns an alert JSON object into these types. "adcodes" becomes a list of AdCode entries,
 * "content" becomes the list held in the field alerts, and "status" stays a plain string. Each
 * Content holds one alert's place names, identifiers, text, a float array from "latlon" and a long
 * from "pubtimestamp". A key missing from the JSON leaves its field at the Java default: null for
 * references and arrays, 0 for pubtimestamp. AdCode's fields have package access, so only code in
 * this package can read them.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Alert {
    /**
     * The ID of the city to get the alert
     */
    @SerializedName("adcodes")
    public List<AdCode> adcodes;
    /**
     * alerts
     */
    @SerializedName("content")
    public List<Content> alerts;
    /**
     * This top-level status is separate from each Content's status and requestStatus. All three
     * are kept as raw strings.
     */
    @SerializedName("status")
    public String status;

    /**
     * AdCode
     */
    @Keep
    public static class AdCode {
        /**
         * adcode
         */
        @SerializedName("adcode")
        String adcode;
        /**
         * name
         */
        @SerializedName("name")
        String name;
    }

    /**
     * alert information
     */
    @Keep
    public static class Content {
        /**
         * city name
         */
        @SerializedName("city")
        public String city;
        /**
         * country
         */
        @SerializedName("country")
        public String country;
        /**
         * province
         */
        @SerializedName("province")
        public String province;
        /**
         * adcode
         */
        @SerializedName("adcode")
        public String adcode;
        /**
         * alert ID
         */
        @SerializedName("alertId")
        public String alertId;
        /**
         * code
         */
        @SerializedName("code")
        public String code;
        /**
         * description
         */
        @SerializedName("description")
        public String description;
        /**
         * longitude and latitude
         */
        @SerializedName("latlon")
        public float[] latlon;
        /**
         * location
         */
        @SerializedName("location")
        public String location;
        /**
         * publish timestamp
         */
        @SerializedName("pubtimestamp")
        public long pubtimestamp;
        /**
         * region ID
         */
        @SerializedName("regionId")
        public String regionId;
        /**
         * request status
         */
        @SerializedName("request_status")
        public String requestStatus;
        /**
         * source
         */
        @SerializedName("source")
        public String source;
        /**
         * status
         */
        @SerializedName("status")
        public String status;
        /**
         * title
         */
        @SerializedName("title")
        public String title;
    }
}
