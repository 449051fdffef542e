/*
 * Collects one hour's readings into a single flat record keyed by a fixed timestamp, with each
 * value supplied by the caller through the setters already converted to a number or string. Unlike
 * the Gson beans it has no @SerializedName keys and needs a constructor argument. The constructor
 * seeds selected fields with fixed negative values and windDirection with an empty string, so a
 * getter returns those until its setter runs. The remaining fields start at Java's 0 or null.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

@Keep
public final class HourlyAggregatedData {
    /**
     * dateTime is final and set only in the constructor, so the hour a record stands for can't
     * change; the constructor stores the long without checking its unit or range.
     */
    private final long dateTime;
    private float visibility;
    private float dewpoint;
    private float temperature;
    private float realFeelTemperature;
    private float pressure;
    private int rainProb;
    private int rainValue;
    private int windSpeed;
    private int windLevel;
    /**
     * wind holds a whole Wind object while windSpeed, windLevel and windDirection hold separate
     * values; the setters don't keep these in step.
     */
    private Wind wind;
    private String windDirection;
    private int weatherIcon;
    private int humidity;
    private int aqi;
    private int pm25;
    private int cloudRate;
    /**
     * gust and windDirection are the only readings kept as Strings; the rest are numbers.
     */
    private String gust;
    private int mUvIndex;

    /**
     * Fields not assigned here (visibility, pressure, rainValue, wind, weatherIcon, cloudRate and
     * gust) keep Java defaults of 0, 0.0f or null, so for them an unset field reads the same as a
     * real zero.
     */
    public HourlyAggregatedData(long dateTime) {
        this.dateTime = dateTime;
        rainProb = -1;
        // temperature and dewpoint share one starting value that differs from
        // realFeelTemperature's, so a test for an unset field has to use the constant assigned to
        // that field.
        temperature = -212.0f;
        realFeelTemperature = -99.0f;
        windSpeed = -1;
        windLevel = -1;
        // An empty string rather than null, so reading windDirection before setWindDirection gives
        // a non-null value; the setter itself stores null if passed null.
        windDirection = "";
        dewpoint = -212.0f;
        humidity = -1;
        aqi = -1;
        pm25 = -1;
        mUvIndex = -1;
    }

    public final long getDateTime() {
        return dateTime;
    }

    public final float getVisibility() {
        return visibility;
    }

    public final void setVisibility(float visibility) {
        this.visibility = visibility;
    }

    public final float getDewpoint() {
        return dewpoint;
    }

    public final void setDewpoint(float dewpoint) {
        this.dewpoint = dewpoint;
    }

    public final float getTemperature() {
        return temperature;
    }

    public final void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public final float getRealFeelTemperature() {
        return realFeelTemperature;
    }

    public final void setRealFeelTemperature(float realFeelTemperature) {
        this.realFeelTemperature = realFeelTemperature;
    }

    public final float getPressure() {
        return pressure;
    }

    public final void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public final int getRainProb() {
        return rainProb;
    }

    public final void setRainProb(int rainProb) {
        this.rainProb = rainProb;
    }

    public final int getRainValue() {
        return rainValue;
    }

    public final void setRainValue(int rainValue) {
        this.rainValue = rainValue;
    }

    public final int getWindSpeed() {
        return windSpeed;
    }

    public final void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
    }

    public final int getWindLevel() {
        return windLevel;
    }

    public final void setWindLevel(int windLevel) {
        this.windLevel = windLevel;
    }

    public final Wind getWind() {
        return wind;
    }

    public final void setWind(Wind wind) {
        this.wind = wind;
    }

    public final String getWindDirection() {
        return windDirection;
    }

    public final void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public final int getWeatherIcon() {
        return weatherIcon;
    }

    public final void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public final int getHumidity() {
        return humidity;
    }

    public final void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public final int getAqi() {
        return aqi;
    }

    public final void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public final int getPm25() {
        return pm25;
    }

    public final void setPm25(int pm25) {
        this.pm25 = pm25;
    }

    public final int getCloudRate() {
        return cloudRate;
    }

    public final void setCloudRate(int cloudRate) {
        this.cloudRate = cloudRate;
    }

    public final String getGust() {
        return gust;
    }

    public final void setGust(String gust) {
        this.gust = gust;
    }

    /**
     * The accessors keep the field's m prefix (getMUvIndex, setMUvIndex), unlike the other getters
     * and setters.
     */
    public final int getMUvIndex() {
        return mUvIndex;
    }

    public final void setMUvIndex(int mUvIndex) {
        this.mUvIndex = mUvIndex;
    }
}
