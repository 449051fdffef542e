/*
 * Maps the current-conditions JSON object onto public fields that Gson fills directly, with wind,
 * air quality and life index as nested objects, the last using the top-level LifeIndex with
 * comfort and ultraviolet entries. temperature and realFeelTemperature start from
 * ParseUtils.toFahrenheit applied to two fixed values; because the class has a default
 * constructor, Gson runs these initializers, so each keeps its start value when its key is missing
 * and is overwritten otherwise. The other floats read as 0 when absent.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.hihonor.android.totemweather.ParseUtils;

@Keep
public class RealTime {

    /**
     * status
     */
    @SerializedName("status")
    public String status;

    /**
     * temperature
     */
    @SerializedName("temperature")
    public float temperature = ParseUtils.toFahrenheit(-212.0f);

    /**
     * apparent_temperature
     */
    @SerializedName("apparent_temperature")
    public float realFeelTemperature = ParseUtils.toFahrenheit(-99.0f);

    /**
     * wind
     */
    @SerializedName("wind")
    public Wind wind;

    /**
     * dewpoint
     */
    @SerializedName("dewpoint")
    public float dewPoint;

    /**
     * humidity
     */
    @SerializedName("humidity")
    public float humidity;

    /**
     * pressure
     */
    @SerializedName("pressure")
    public float pressure;

    /**
     * visibility
     */
    @SerializedName("visibility")
    public float visibility;

    /**
     * skycon
     */
    @SerializedName("skycon")
    public String skycon;

    /**
     * cloudrate 总云量
     */
    @SerializedName("cloudrate")
    public float cloudrate;

    /**
     * air quality
     */
    @SerializedName("air_quality")
    public AirQuality airQuality;

    /**
     * life index
     */
    @SerializedName("life_index")
    public LifeIndex lifeIndex;

    /**
     * air quality status
     */
    @SerializedName("air_quality_status")
    public String airQualityStatus;
}
