/*
 * Holds one day's sun and moon record as Gson reads it: the JSON keys date, sun, moon,
 * daylight_duration and night_duration map onto private fields through @SerializedName, and plain
 * getters and setters expose them. Gson writes the fields directly by reflection. A missing key
 * leaves date, sun or moon null and a duration at 0.0.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class DayBean {
    @SerializedName("date")
    private String date;

    @SerializedName("sun")
    private SunBean sun;

    @SerializedName("moon")
    private MoonBean moon;

    /**
     * Both durations are doubles stored as parsed, with no unit conversion in this class.
     */
    @SerializedName("daylight_duration")
    private double daylightDuration;

    @SerializedName("night_duration")
    private double nightDuration;

    public final String getDate() {
        return date;
    }

    public final SunBean getSun() {
        return sun;
    }

    public final double getDaylightDuration() {
        return daylightDuration;
    }

    public final MoonBean getMoon() {
        return moon;
    }

    public final double getNightDuration() {
        return nightDuration;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setSun(SunBean sun) {
        this.sun = sun;
    }

    public final void setMoon(MoonBean moon) {
        this.moon = moon;
    }

    public final void setDaylightDuration(double daylightDuration) {
        this.daylightDuration = daylightDuration;
    }

    public final void setNightDuration(double nightDuration) {
        this.nightDuration = nightDuration;
    }
}
