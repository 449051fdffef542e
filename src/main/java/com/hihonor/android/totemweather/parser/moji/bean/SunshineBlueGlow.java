/*
 * Gson bean holding a city code and ten long time values, reached through
 * MojiWeather.DataDTO.getSunshineBlueGlow. The times cover sunrise, sunset, and the dawn and
 * twilight blue and glow periods. Each period is a pair of keys ending in S and E, read as start
 * and end per the class description. The class only stores values. It checks no order between a
 * start and its end and converts no time zone or unit.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 描述: 日出时间，日落时间，蓝天开始时间，蓝天结束时间，晚霞开始时间，晚霞结束时间，朝霞开始时间，朝霞结束时间实体
 *
 */
@Keep
public class SunshineBlueGlow {
    /**
     * Kept as a String, so any leading zeros or letters in the JSON value survive parsing.
     */
    @SerializedName("citycode")
    private String citycode;
    /**
     * Every time field is a primitive long, so an absent key yields 0 rather than null, and 0 is
     * the only sign that a time is missing.
     */
    @SerializedName("dawnBlueE")
    private long dawnBlueE;
    @SerializedName("dawnBlueS")
    private long dawnBlueS;
    @SerializedName("dawnGlowE")
    private long dawnGlowE;
    @SerializedName("dawnGlowS")
    private long dawnGlowS;
    @SerializedName("sunRise")
    private long sunRise;
    @SerializedName("sunSet")
    private long sunSet;
    @SerializedName("twilightBlueE")
    private long twilightBlueE;
    @SerializedName("twilightBlueS")
    private long twilightBlueS;
    @SerializedName("twilightGlowE")
    private long twilightGlowE;
    @SerializedName("twilightGlowS")
    private long twilightGlowS;

    public String getCitycode() {
        return citycode;
    }

    public long getDawnBlueE() {
        return dawnBlueE;
    }

    public long getDawnBlueS() {
        return dawnBlueS;
    }

    public long getDawnGlowE() {
        return dawnGlowE;
    }

    public long getDawnGlowS() {
        return dawnGlowS;
    }

    public long getSunRise() {
        return sunRise;
    }

    public long getSunSet() {
        return sunSet;
    }

    public long getTwilightBlueE() {
        return twilightBlueE;
    }

    public long getTwilightBlueS() {
        return twilightBlueS;
    }

    public long getTwilightGlowE() {
        return twilightGlowE;
    }

    public long getTwilightGlowS() {
        return twilightGlowS;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setDawnBlueE(long dawnBlueE) {
        this.dawnBlueE = dawnBlueE;
    }

    public void setDawnBlueS(long dawnBlueS) {
        this.dawnBlueS = dawnBlueS;
    }

    public void setDawnGlowE(long dawnGlowE) {
        this.dawnGlowE = dawnGlowE;
    }

    public void setDawnGlowS(long dawnGlowS) {
        this.dawnGlowS = dawnGlowS;
    }

    public void setSunRise(long sunRise) {
        this.sunRise = sunRise;
    }

    public void setSunSet(long sunSet) {
        this.sunSet = sunSet;
    }

    public void setTwilightBlueE(long twilightBlueE) {
        this.twilightBlueE = twilightBlueE;
    }

    public void setTwilightBlueS(long twilightBlueS) {
        this.twilightBlueS = twilightBlueS;
    }

    public void setTwilightGlowE(long twilightGlowE) {
        this.twilightGlowE = twilightGlowE;
    }

    public void setTwilightGlowS(long twilightGlowS) {
        this.twilightGlowS = twilightGlowS;
    }
}
