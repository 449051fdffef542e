/*
 * Value object for one row of an hourly forecast list. A row is either a forecast hour copied from
 * a WeatherHourForecast (type 1) or a link row built from a time and a URL (types 2 and 3). equals
 * and hashCode cover every field including type, so a forecast row and a link row at the same time
 * never compare equal.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherHourForecast;

import java.util.Objects;

public final class HourForecastItem {
    private long timestamp;
    private int weatherIcon;
    private float temperature;
    private float rainProbability;
    private String mobileLink;
    private boolean dayTime;
    /**
     * Row kind: 1 for a forecast, 2 or 3 for a link row. It stays 0 for an item built with the
     * plain constructor until markAsForecast sets it.
     */
    int type;

    /**
     * Copies the time, icon, temperature, rain probability, link and day flag, and always sets
     * type 1.
     */
    public static HourForecastItem fromForecast(WeatherHourForecast weatherHourForecast) {
        HourForecastItem hourForecastItem = new HourForecastItem();
        hourForecastItem.timestamp = weatherHourForecast.mForecastDateTime;
        hourForecastItem.rainProbability = weatherHourForecast.mRainProbability;
        hourForecastItem.weatherIcon = weatherHourForecast.mWeatherIcon;
        hourForecastItem.temperature = weatherHourForecast.mTemperature;
        hourForecastItem.mobileLink = weatherHourForecast.mMobileLink;
        hourForecastItem.dayTime = weatherHourForecast.isDayTime();
        hourForecastItem.type = 1;
        return hourForecastItem;
    }

    /**
     * z picks the link variant: true gives type 2 and false gives type 3. Icon, temperature, rain
     * probability and the day flag keep their zero or false defaults.
     */
    public static HourForecastItem fromLink(long j, String str, boolean z) {
        HourForecastItem hourForecastItem = new HourForecastItem();
        hourForecastItem.timestamp = j;
        hourForecastItem.type = z ? 2 : 3;
        hourForecastItem.mobileLink = str;
        return hourForecastItem;
    }

    public final String getMobileLink() {
        return this.mobileLink;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final float getRainProbability() {
        return this.rainProbability;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class cls = obj.getClass();
            if (HourForecastItem.class == cls) {
                HourForecastItem hourForecastItem = (HourForecastItem) obj;
                // Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from
                // -0.0. This matches what Float.valueOf contributes to hashCode.
                return this.timestamp != hourForecastItem.timestamp
                        || this.weatherIcon != hourForecastItem.weatherIcon
                        || Float.compare(this.temperature, hourForecastItem.temperature) != 0
                        || Float.compare(this.rainProbability, hourForecastItem.rainProbability) != 0
                        || this.dayTime != hourForecastItem.dayTime
                        || this.type != hourForecastItem.type
                        || !Objects.equals(this.mobileLink, hourForecastItem.mobileLink)
                        ? false
                        : z;
            }
        }
        return false;
    }

    public final float getTemperature() {
        return this.temperature;
    }

    public final int getType() {
        return this.type;
    }

    public final int getWeatherIcon() {
        return this.weatherIcon;
    }

    @Override
    public final int hashCode() {
        // Hashes the same seven fields that equals compares, so equal items give equal hashes.
        return Objects.hash(Long.valueOf(this.timestamp), Integer.valueOf(this.weatherIcon),
                Float.valueOf(this.temperature), Float.valueOf(this.rainProbability),
                this.mobileLink, Boolean.valueOf(this.dayTime), Integer.valueOf(this.type));
    }

    public final boolean isDayTime() {
        return this.dayTime;
    }

    /**
     * True for both link variants, and false for forecast rows and for type 0.
     */
    public final boolean isLinkType() {
        int i = this.type;
        return i == 2 || i == 3;
    }

    public final void setDayTime(boolean z) {
        this.dayTime = z;
    }

    public final void setMobileLink(String str) {
        this.mobileLink = str;
    }

    public final void setTimestamp(long j) {
        this.timestamp = j;
    }

    public final void setRainProbability(float f) {
        this.rainProbability = f;
    }

    public final void setTemperature(float f) {
        this.temperature = f;
    }

    /**
     * Turns a row into the forecast kind without touching its other fields.
     */
    public final void markAsForecast() {
        this.type = 1;
    }

    public final void setWeatherIcon(int i) {
        this.weatherIcon = i;
    }
}
