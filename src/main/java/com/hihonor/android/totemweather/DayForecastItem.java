/*
 * Holds one forecast day as plain mutable fields, each with a getter and setter. No setter checks
 * or converts its value, so whatever a caller stores is returned unchanged.
 */
package com.hihonor.android.totemweather;

import java.util.TimeZone;

/**
 * One day of the day-by-day forecast list: the date texts, day and night weather, high and low
 * temperature, wind, AQI and the zone the day is shown in. Wind power and AQI stay null when unset.
 */
public final class DayForecastItem {
    private String date;
    /**
     * Set only by the caller; nothing here derives it from obsDate or the current time.
     */
    private boolean past;
    private String week;
    /**
     * The high and low are kept independently: nothing checks that highTemp is at least lowTemp,
     * and both read 0 when never set.
     */
    private int highTemp;
    private int lowTemp;
    /**
     * The primitive int ids read 0 when never set, so an id of 0 cannot be told apart from a
     * missing one here.
     */
    private int dayWeatherId;
    private String dayWeatherText;
    private int nightWeatherId;
    private String nightWeatherText;
    private String windDirection;
    private Integer windPower;
    private Integer aqi;
    /**
     * timeZone and timeZoneId are stored separately and no setter keeps them in step; a caller
     * that reads both must set both.
     */
    private TimeZone timeZone;
    /**
     * Reads 0 until setObsDate is called.
     */
    private long obsDate;
    private String timeZoneId;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isPast() {
        return past;
    }

    public void setPast(boolean past) {
        this.past = past;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getHighTemp() {
        return highTemp;
    }

    public void setHighTemp(int highTemp) {
        this.highTemp = highTemp;
    }

    public int getLowTemp() {
        return lowTemp;
    }

    public void setLowTemp(int lowTemp) {
        this.lowTemp = lowTemp;
    }

    public int getDayWeatherId() {
        return dayWeatherId;
    }

    public void setDayWeatherId(int dayWeatherId) {
        this.dayWeatherId = dayWeatherId;
    }

    public String getDayWeatherText() {
        return dayWeatherText;
    }

    public void setDayWeatherText(String dayWeatherText) {
        this.dayWeatherText = dayWeatherText;
    }

    public int getNightWeatherId() {
        return nightWeatherId;
    }

    public void setNightWeatherId(int nightWeatherId) {
        this.nightWeatherId = nightWeatherId;
    }

    public String getNightWeatherText() {
        return nightWeatherText;
    }

    public void setNightWeatherText(String nightWeatherText) {
        this.nightWeatherText = nightWeatherText;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    /**
     * May return null, so unboxing the result into an int without a null check throws
     * NullPointerException.
     */
    public Integer getWindPower() {
        return windPower;
    }

    public void setWindPower(Integer windPower) {
        this.windPower = windPower;
    }

    /**
     * Same as windPower: check for null before comparing or unboxing.
     */
    public Integer getAqi() {
        return aqi;
    }

    public void setAqi(Integer aqi) {
        this.aqi = aqi;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public long getObsDate() {
        return obsDate;
    }

    public void setObsDate(long obsDate) {
        this.obsDate = obsDate;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }
}
