/*
 * Describes the shape of an hourly forecast response that Gson turns into objects: a top-level
 * envelope with status and metadata, a HourlyResult under result, and under that a HourlyBean
 * whose fields are per-hour series. Each series is its own list of small entries pairing a
 * datetime string with a value, and nothing here ties position i in one list to position i in
 * another. Nested types are static, so Gson can build them without an outer instance. Missing keys
 * leave lists and strings null and numbers 0.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Hourly {
    /**
     * status
     */
    @SerializedName("status")
    public String status;

    /**
     * api_version
     */
    @SerializedName("api_version")
    public String apiVersion;

    /**
     * api_status
     */
    @SerializedName("api_status")
    public String apiStatus;

    /**
     * lang
     */
    @SerializedName("lang")
    public String lang;

    /**
     * unit
     */
    @SerializedName("unit")
    public String unit;

    /**
     * timezone
     */
    @SerializedName("timezone")
    public String timeZone;

    /**
     * server_time
     */
    @SerializedName("server_time")
    public long serverTime;

    /**
     * location
     */
    @SerializedName("location")
    public float[] location;

    /**
     * result
     */
    @SerializedName("result")
    public HourlyResult result;

    /**
     * forecast_keypoint appears both here and in HourlyBean, so the same key is read at two depths
     * of the response.
     */
    @Keep
    public static class HourlyResult {
        /**
         * primary
         */
        @SerializedName("primary")
        public int primary;

        /**
         * forecast_keypoint
         */
        @SerializedName("forecast_keypoint")
        public String forecastKeypoint;

        /**
         * hourly
         */
        @SerializedName("hourly")
        public HourlyBean hourly;
    }

    /**
     * Most series use WeatherObservation, whose value is a String, so numeric readings such as
     * temperature or humidity arrive as text; precipitation and wind have their own entry types,
     * and air quality and life index are nested objects rather than lists.
     */
    @Keep
    public static class HourlyBean {
        /**
         * status
         */
        @SerializedName("status")
        public String status;

        /**
         * description
         */
        @SerializedName("description")
        public String description;

        /**
         * precipitation
         */
        @SerializedName("precipitation")
        public List<Precipitation> precipitation;

        /**
         * temperature
         */
        @SerializedName("temperature")
        public List<WeatherObservation> temperature;

        /**
         * apparent_temperature
         */
        @SerializedName("apparent_temperature")
        public List<WeatherObservation> realFeelTemperature;

        /**
         * Wind
         */
        @SerializedName("wind")
        public List<Wind> wind;

        /**
         * dewpoint
         */
        @SerializedName("dewpoint")
        public List<WeatherObservation> dewpoint;

        /**
         * humidity
         */
        @SerializedName("humidity")
        public List<WeatherObservation> humidity;

        /**
         * pressure
         */
        @SerializedName("pressure")
        public List<WeatherObservation> pressure;

        /**
         * visibility
         */
        @SerializedName("visibility")
        public List<WeatherObservation> visibility;

        /**
         * cloudrate
         */
        @SerializedName("cloudrate")
        public List<WeatherObservation> cloudRate;

        /**
         * skycon
         */
        @SerializedName("skycon")
        public List<WeatherObservation> skycon;

        /**
         * dswrf
         */
        @SerializedName("dswrf")
        public List<WeatherObservation> dswrf;

        /**
         * air quality
         */
        @SerializedName("air_quality")
        public AirQuality airQuality;

        /**
         * air quality status
         */
        @SerializedName("air_quality_status")
        public String airQualityStatus;

        /**
         * life index
         */
        @SerializedName("life_index")
        public Ultraviolet lifeIndex;

        /**
         * forecast keypoint
         */
        @SerializedName("forecast_keypoint")
        public String forecastKeypoint;

        /**
         * 最大瞬间风速
         */
        @SerializedName("gust")
        public List<WeatherObservation> gust;
    }

    /**
     * Unlike WeatherObservation, value is a double and probability a float, so Gson parses both as
     * numbers and leaves them at 0 when absent.
     */
    @Keep
    public static class Precipitation {
        /**
         * value
         */
        @SerializedName("value")
        public double value;

        /**
         * datetime
         */
        @SerializedName("datetime")
        public String datetime;

        /**
         * probability
         */
        @SerializedName("probability")
        public float probability;
    }

    /**
     * value is kept as text; Gson also accepts a JSON number for a String field and stores its
     * text form.
     */
    @Keep
    public static class WeatherObservation {
        /**
         * value
         */
        @SerializedName("value")
        public String value;

        /**
         * datetime
         */
        @SerializedName("datetime")
        public String dateTime;
    }

    /**
     * The aqi entries carry a nested AQI object per hour, while pm25 reuses the plain
     * WeatherObservation shape.
     */
    @Keep
    public static class AirQuality {
        @SerializedName("aqi")
        public List<AQIHourly> aqi;

        @SerializedName("pm25")
        public List<WeatherObservation> pm25;
    }

    /**
     * The JSON value key maps to aqiValue, an AQI object rather than a number.
     */
    @Keep
    public static class AQIHourly {
        @SerializedName("value")
        public AQI aqiValue;

        @SerializedName("datetime")
        public String dateTime;
    }

    /**
     * Only the ultraviolet list is read from life_index; Gson skips any other keys in that object.
     */
    @Keep
    public static class Ultraviolet {
        @SerializedName("ultraviolet")
        public List<LifeIndex> ultraviolet;
    }

    /**
     * This LifeIndex is nested in Hourly and separate from the top-level LifeIndex class; here
     * index is a String with no -1 default.
     */
    @Keep
    public static class LifeIndex {
        /**
         * index
         */
        @SerializedName("index")
        public String index;

        /**
         * datetime
         */
        @SerializedName("datetime")
        public String dateTime;

        /**
         * desc
         */
        @SerializedName("desc")
        public String desc;
    }
}
