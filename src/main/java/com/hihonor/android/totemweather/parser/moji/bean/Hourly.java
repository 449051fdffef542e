/*
 * Gson data model for one hour of forecast. Temperatures, real-feel values, dew point, pressure,
 * visibility and liquid amount are Unit objects, wind and gust are WindValue objects, and
 * probabilities, humidity and cloud cover are ints. Keys are PascalCase through @SerializedName,
 * except aqi, which is bound in lowercase. uvIndex and aqi start at -1 so that their absence
 * survives deserialization; every other int reads 0 when its key is missing.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 墨迹天气小时级返回的数据bean实体类
 */
@Keep
public class Hourly {
    @SerializedName("CloudCover")
    private int cloudCover;

    @SerializedName("DateTime")
    private String dateTime;

    @SerializedName("DewPoint")
    private Unit dewPoint;

    /**
     * The timestamp is held as an int next to the DateTime string; an absent key reads as 0.
     */
    @SerializedName("EpochDateTime")
    private int epochDateTime;

    @SerializedName("HasPrecipitation")
    private boolean hasPrecipitation;

    @SerializedName("IconPhrase")
    private String iconPhrase;

    /**
     * One field backs two getters, isDaylight() and isIsDaylight(), and two setters, setDaylight()
     * and setIsDaylight(), so either name reads or writes the same value.
     */
    @SerializedName("IsDaylight")
    private boolean isDaylight;

    @SerializedName("PrecipitationProbability")
    private int precipitationProbability;

    @SerializedName("Pressure")
    private Unit pressure;

    @SerializedName("RainProbability")
    private int rainProbability;

    @SerializedName("RealFeelTemperature")
    private Unit realFeelTemperature;

    /**
     * A second real-feel reading alongside realFeelTemperature; both are Unit objects, and either
     * may be null.
     */
    @SerializedName("RealFeelTemperatureShade")
    private Unit realFeelTemperatureShade;

    @SerializedName("RelativeHumidity")
    private int relativeHumidity;

    @SerializedName("SnowProbability")
    private int snowProbability;

    @SerializedName("Temperature")
    private Unit temperature;

    @SerializedName("TotalLiquid")
    private Unit totalLiquid;

    /**
     * The -1 survives when UVIndex is absent because Gson runs field initializers through the
     * no-argument constructor. For example, {"UVIndex":3} gives 3, and an hour without the key
     * gives -1.
     */
    @SerializedName("UVIndex")
    private int uvIndex = -1;

    @SerializedName("UVIndexText")
    private String uvIndexText;

    @SerializedName("Visibility")
    private Unit visibility;

    /**
     * Icon code as an int; a missing key reads as 0.
     */
    @SerializedName("WeatherIcon")
    private int weatherIcon;

    @SerializedName("Wind")
    private WindValue wind;

    @SerializedName("WindGust")
    private WindValue windGust;

    /**
     * Bound to the lowercase key aqi, unlike the other keys; getAqi() returning -1 means no value
     * arrived or was set.
     */
    @SerializedName("aqi")
    private int aqi = -1;

    public int getAqi() {
        return aqi;
    }

    public int getCloudCover() {
        return cloudCover;
    }

    public String getDateTime() {
        return dateTime;
    }

    public Unit getDewPoint() {
        return dewPoint;
    }

    public int getEpochDateTime() {
        return epochDateTime;
    }

    public String getIconPhrase() {
        return iconPhrase;
    }

    public int getPrecipitationProbability() {
        return precipitationProbability;
    }

    public Unit getPressure() {
        return pressure;
    }

    public int getRainProbability() {
        return rainProbability;
    }

    public Unit getRealFeelTemperature() {
        return realFeelTemperature;
    }

    public Unit getRealFeelTemperatureShade() {
        return realFeelTemperatureShade;
    }

    public int getRelativeHumidity() {
        return relativeHumidity;
    }

    public int getSnowProbability() {
        return snowProbability;
    }

    public Unit getTemperature() {
        return temperature;
    }

    public Unit getTotalLiquid() {
        return totalLiquid;
    }

    public int getUvIndex() {
        return uvIndex;
    }

    public String getUvIndexText() {
        return uvIndexText;
    }

    public Unit getVisibility() {
        return visibility;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public WindValue getWind() {
        return wind;
    }

    public WindValue getWindGust() {
        return windGust;
    }

    public boolean isDaylight() {
        return isDaylight;
    }

    public boolean isHasPrecipitation() {
        return hasPrecipitation;
    }

    /**
     * Returns the same field as isDaylight(), so the two accessors always agree.
     */
    public boolean isIsDaylight() {
        return isDaylight;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public void setCloudCover(int cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Writes the same field as setIsDaylight(); whichever setter is called last wins.
     */
    public void setDaylight(boolean daylight) {
        isDaylight = daylight;
    }

    public void setDewPoint(Unit dewPoint) {
        this.dewPoint = dewPoint;
    }

    public void setEpochDateTime(int epochDateTime) {
        this.epochDateTime = epochDateTime;
    }

    public void setHasPrecipitation(boolean hasPrecipitation) {
        this.hasPrecipitation = hasPrecipitation;
    }

    public void setIconPhrase(String iconPhrase) {
        this.iconPhrase = iconPhrase;
    }

    public void setIsDaylight(boolean isDaylight) {
        this.isDaylight = isDaylight;
    }

    public void setPrecipitationProbability(int precipitationProbability) {
        this.precipitationProbability = precipitationProbability;
    }

    public void setPressure(Unit pressure) {
        this.pressure = pressure;
    }

    public void setRainProbability(int rainProbability) {
        this.rainProbability = rainProbability;
    }

    public void setRealFeelTemperature(Unit realFeelTemperature) {
        this.realFeelTemperature = realFeelTemperature;
    }

    public void setRealFeelTemperatureShade(Unit realFeelTemperatureShade) {
        this.realFeelTemperatureShade = realFeelTemperatureShade;
    }

    public void setRelativeHumidity(int relativeHumidity) {
        this.relativeHumidity = relativeHumidity;
    }

    public void setSnowProbability(int snowProbability) {
        this.snowProbability = snowProbability;
    }

    public void setTemperature(Unit temperature) {
        this.temperature = temperature;
    }

    public void setTotalLiquid(Unit totalLiquid) {
        this.totalLiquid = totalLiquid;
    }

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
    }

    public void setUvIndexText(String uvIndexText) {
        this.uvIndexText = uvIndexText;
    }

    public void setVisibility(Unit visibility) {
        this.visibility = visibility;
    }

    public void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public void setWind(WindValue wind) {
        this.wind = wind;
    }

    public void setWindGust(WindValue windGust) {
        this.windGust = windGust;
    }
}
