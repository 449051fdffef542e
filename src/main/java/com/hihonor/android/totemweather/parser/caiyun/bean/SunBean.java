/*
 * Holds one set of sun-event times as Gson fills them from JSON. Each @SerializedName key maps to
 * one private String with a plain getter and setter. Nothing is parsed or checked, so values keep
 * the text form they arrived in, and any key missing from the JSON leaves its field null. It
 * carries the same keys as SunInfo except date, plus four blue-hour and golden-hour times. The
 * class and every accessor are final, so it cannot be subclassed or overridden.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class SunBean {
    @SerializedName("rise")
    private String rise;

    @SerializedName("set")
    private String set;

    @SerializedName("civil_dawn_start")
    private String civilDawnStart;

    @SerializedName("civil_dusk_end")
    private String civilDuskEnd;

    @SerializedName("nautical_dawn_start")
    private String nauticalDawnStart;

    @SerializedName("nautical_dusk_end")
    private String nauticalDuskEnd;

    @SerializedName("astronomical_dawn_start")
    private String astronomicalDawnStart;

    @SerializedName("astronomical_dusk_end")
    private String astronomicalDuskEnd;

    @SerializedName("solar_noon")
    private String solarNoon;

    @SerializedName("solar_midnight")
    private String solarMidnight;

    /**
     * The four blue-hour and golden-hour keys exist here but not in SunInfo, and Gson ignores
     * unknown keys, so the same JSON parsed into SunInfo drops them silently.
     */
    @SerializedName("evening_blue_hour_start")
    private String eveningBlueHourStart;

    @SerializedName("morning_blue_hour_end")
    private String morningBlueHourEnd;

    @SerializedName("evening_golden_hour_start")
    private String eveningGoldenHourStart;

    @SerializedName("morning_golden_hour_end")
    private String morningGoldenHourEnd;

    public final String getAstronomicalDawnStart() {
        return this.astronomicalDawnStart;
    }

    public final String getAstronomicalDuskEnd() {
        return this.astronomicalDuskEnd;
    }

    public final String getCivilDawnStart() {
        return this.civilDawnStart;
    }

    public final String getCivilDuskEnd() {
        return this.civilDuskEnd;
    }

    public final String getEveningBlueHourStart() {
        return this.eveningBlueHourStart;
    }

    public final String getEveningGoldenHourStart() {
        return this.eveningGoldenHourStart;
    }

    public final String getMorningBlueHourEnd() {
        return this.morningBlueHourEnd;
    }

    public final String getMorningGoldenHourEnd() {
        return this.morningGoldenHourEnd;
    }

    public final String getNauticalDawnStart() {
        return this.nauticalDawnStart;
    }

    public final String getNauticalDuskEnd() {
        return this.nauticalDuskEnd;
    }

    /**
     * Getters return the stored reference unchanged, so null means the key was absent or sent as
     * JSON null, and callers must check before formatting or parsing the time.
     */
    public final String getRise() {
        return this.rise;
    }

    public final String getSet() {
        return this.set;
    }

    public final String getSolarMidnight() {
        return this.solarMidnight;
    }

    public final String getSolarNoon() {
        return this.solarNoon;
    }

    public final void setAstronomicalDawnStart(String str) {
        this.astronomicalDawnStart = str;
    }

    public final void setAstronomicalDuskEnd(String str) {
        this.astronomicalDuskEnd = str;
    }

    public final void setCivilDawnStart(String str) {
        this.civilDawnStart = str;
    }

    public final void setCivilDuskEnd(String str) {
        this.civilDuskEnd = str;
    }

    public final void setEveningBlueHourStart(String str) {
        this.eveningBlueHourStart = str;
    }

    public final void setEveningGoldenHourStart(String str) {
        this.eveningGoldenHourStart = str;
    }

    public final void setMorningBlueHourEnd(String str) {
        this.morningBlueHourEnd = str;
    }

    public final void setMorningGoldenHourEnd(String str) {
        this.morningGoldenHourEnd = str;
    }

    public final void setNauticalDawnStart(String str) {
        this.nauticalDawnStart = str;
    }

    public final void setNauticalDuskEnd(String str) {
        this.nauticalDuskEnd = str;
    }

    /**
     * Setters accept any text, including null, with no format check, so a value set here need not
     * look like what the JSON parser would have produced.
     */
    public final void setRise(String str) {
        this.rise = str;
    }

    public final void setSet(String str) {
        this.set = str;
    }

    public final void setSolarMidnight(String str) {
        this.solarMidnight = str;
    }

    public final void setSolarNoon(String str) {
        this.solarNoon = str;
    }
}
