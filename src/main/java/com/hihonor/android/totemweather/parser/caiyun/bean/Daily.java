/*
 * Gson maps the daily forecast section into Daily. Most metrics arrive as lists of
 * WeatherObservation, one element per date, each with avg, max, min, probability, a string value
 * and its date string. Wind uses DailyWind, which holds Wind objects for avg, max and min. Air
 * quality uses DailyAqi, which holds AQI objects for the same three. Sunrise and sunset come
 * through Astro as Time strings, and the ultraviolet index is a LifeIndex list inside Ultraviolet.
 * Each metric is its own list, so building one day's record, as DailyAggregatedData holds it,
 * means matching elements across lists. A missing number reads as 0, the same as a real 0.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Daily {
    /**
     * airQualityStatus value
     */
    @SerializedName("air_quality_status")
    public String airQualityStatus;
    /**
     * astros
     */
    @SerializedName("astro")
    public List<Astro> astros;
    /**
     * cloud rate
     */
    @SerializedName("cloudrate")
    public List<WeatherObservation> cloudRate;
    /**
     * dailyAirQuality
     */
    @SerializedName("air_quality")
    public DailyAirQuality dailyAirQuality;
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
     * Ultraviolet
     */
    @SerializedName("life_index")
    public Ultraviolet lifeIndex;
    /**
     * pressure
     */
    @SerializedName("pressure")
    public List<WeatherObservation> pressure;
    /**
     * rainProb
     */
    @SerializedName("precipitation")
    public List<WeatherObservation> rainProb;
    /**
     * Precipitation probability at day time
     */
    @SerializedName("precipitation_08h_20h")
    public List<WeatherObservation> rainProbDay;
    /**
     * Precipitation probability at night
     */
    @SerializedName("precipitation_20h_32h")
    public List<WeatherObservation> rainProbNight;
    /**
     * realFeel
     */
    @SerializedName("apparent_temperature")
    public List<WeatherObservation> realFeel;
    /**
     * realFeelDay
     */
    @SerializedName("apparent_temperature_08h_20h")
    public List<WeatherObservation> realFeelDay;
    /**
     * realFeelNight
     */
    @SerializedName("apparent_temperature_20h_32h")
    public List<WeatherObservation> realFeelNight;
    /**
     * skycon
     */
    @SerializedName("skycon")
    public List<WeatherObservation> skycon;
    /**
     * skycon day
     */
    @SerializedName("skycon_08h_20h")
    public List<WeatherObservation> skyconDay;
    /**
     * skycon night
     */
    @SerializedName("skycon_20h_32h")
    public List<WeatherObservation> skyconNight;
    /**
     * status
     */
    @SerializedName("status")
    public String status;
    /**
     * temperature
     */
    @SerializedName("temperature")
    public List<WeatherObservation> temperature;
    /**
     * temperatureDay
     */
    @SerializedName("temperature_08h_20h")
    public List<WeatherObservation> temperatureDay;
    /**
     * temperatureNight
     */
    @SerializedName("temperature_20h_32h")
    public List<WeatherObservation> temperatureNight;
    /**
     * visibility
     */
    @SerializedName("visibility")
    public List<WeatherObservation> visibility;
    /**
     * wind
     */
    @SerializedName("wind")
    public List<DailyWind> wind;
    /**
     * windDay
     */
    @SerializedName("wind_08h_20h")
    public List<DailyWind> windDay;
    /**
     * windNight
     */
    @SerializedName("wind_20h_32h")
    public List<DailyWind> windNight;

    /**
     * WeatherObservation
     */
    @Keep
    public static class WeatherObservation {
        /**
         * avg
         */
        @SerializedName("avg")
        public float avg;
        /**
         * date
         */
        @SerializedName("date")
        public String date;
        /**
         * max
         */
        @SerializedName("max")
        public float max;
        /**
         * min
         */
        @SerializedName("min")
        public float min;
        /**
         * probability
         */
        @SerializedName("probability")
        public float probability;
        /**
         * value
         */
        @SerializedName("value")
        public String value;
    }

    /**
     * time
     */
    @Keep
    public static class Time {
        /**
         * time
         */
        @SerializedName("time")
        public String time;
    }

    /**
     * astro
     */
    @Keep
    public static class Astro {
        /**
         * date
         */
        @SerializedName("date")
        public String date;
        /**
         * sunrise
         */
        @SerializedName("sunrise")
        public Time sunrise;
        /**
         * sunSet
         */
        @SerializedName("sunset")
        public Time sunset;
    }

    /**
     * LifeIndex
     */
    @Keep
    public static class LifeIndex {
        /**
         * date
         */
        @SerializedName("date")
        public String date;
        /**
         * life index description
         */
        @SerializedName("desc")
        public String desc;
        /**
         * index
         */
        @SerializedName("index")
        public String index;
    }

    /**
     * Ultraviolet
     */
    @Keep
    public static class Ultraviolet {
        /**
         * ultraviolet list
         */
        @SerializedName("ultraviolet")
        public List<LifeIndex> ultraviolet;
    }

    /**
     * DailyWind
     */
    @Keep
    public static class DailyWind {
        /**
         * average wind
         */
        @SerializedName("avg")
        public Wind avgWind;
        /**
         * date
         */
        @SerializedName("date")
        public String date;
        /**
         * max wind
         */
        @SerializedName("max")
        public Wind maxWind;
        /**
         * As with avg and max, the "min" key maps to a Wind object here, while in
         * WeatherObservation the same three keys are floats. Each class must declare the type the
         * JSON nests at that key. If an object meets a float field, Gson throws a
         * JsonSyntaxException.
         */
        @SerializedName("min")
        public Wind minWind;
    }

    /**
     * DailyAirQuality
     */
    @Keep
    public static class DailyAirQuality {
        /**
         * daily aqi
         */
        @SerializedName("aqi")
        public List<DailyAqi> dailyAqi;
        /**
         * PM2.5
         */
        @SerializedName("pm25")
        public List<WeatherObservation> pm25;
    }

    /**
     * DailyAqi
     */
    @Keep
    public static class DailyAqi {
        /**
         * average aqi
         */
        @SerializedName("avg")
        public AQI avgAqi;
        /**
         * date
         */
        @SerializedName("date")
        public String date;
        /**
         * max daily aqi
         */
        @SerializedName("max")
        public AQI maxAqi;
        /**
         * min daily aqi
         */
        @SerializedName("min")
        public AQI minAqi;
    }
}
