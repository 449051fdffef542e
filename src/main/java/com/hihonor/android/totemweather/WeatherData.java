/*
 * Carries one weather entry's display data as a mutable bean: temperatures as numbers and as text,
 * date, week and timestamp, weather code, level, type and title, day and night texts, an icon, a
 * link, an accessibility description and two flags. Callers fill it through setters and read it
 * through getters; nothing is computed, validated or synchronized, and toString gives a log line.
 */
package com.hihonor.android.totemweather;

import android.graphics.drawable.Drawable;

/**
 * 功能：天气基本数据
 */
public final class WeatherData {
    /**
     * setHighTemperature and setLowTemperature do not touch highString or lowString, so each
     * number and its text form are set on their own.
     */
    private float highTemperature;
    private float lowTemperature;
    private long timestamp;
    /**
     * weatherCode and weatherLevel are plain ints with no range check here; any value is stored as
     * given.
     */
    private int weatherCode;
    private int weatherLevel;
    private String contentDescription;
    private String highString;
    private String lowString;
    private String weatherDate;
    private String weatherDayText;
    private String weatherNightText;
    private String weatherMobileLink;
    private String weatherTitle;
    private String weatherType;
    private String weatherWeek;

    /**
     * Stored by reference as passed to setWeatherIcon; no copy is made.
     */
    private Drawable weatherIcon;
    /**
     * isBefore and isCurrent stay false until setBefore or setCurrent runs.
     */
    private boolean isBefore;

    private boolean isCurrent;

    public final float getHighTemperature() {
        return highTemperature;
    }

    public final float getLowTemperature() {
        return lowTemperature;
    }
    public final long getTimestamp() {
        return timestamp;
    }

    public final int getWeatherCode() {
        return weatherCode;
    }

    public final String getWeatherTitle() {
        return weatherTitle;
    }

    public final String getWeatherDate() {
        return weatherDate;
    }

    public final Drawable getWeatherIcon() {
        return weatherIcon;
    }

    public final int getWeatherLevel() {
        return weatherLevel;
    }

    public final String getWeatherMobileLink() {
        return weatherMobileLink;
    }

    public final String getWeatherType() {
        return weatherType;
    }

    public final String getWeatherWeek() {
        return weatherWeek;
    }

    public final String getWeatherDayText() {
        return weatherDayText;
    }

    public final String getWeatherNightText() {
        return weatherNightText;
    }

    public final boolean isBefore() {
        return isBefore;
    }

    public final boolean isCurrent() {
        return isCurrent;
    }

    public final void setBefore(boolean before) {
        isBefore = before;
    }

    public final void setHighString(String highString) {
        this.highString = highString;
    }

    public final void setHighTemperature(float highTemperature) {
        this.highTemperature = highTemperature;
    }

    public final void setLowString(String lowString) {
        this.lowString = lowString;
    }

    public final void setLowTemperature(float lowTemperature) {
        this.lowTemperature = lowTemperature;
    }

    public final void setTimestamp(long mTimestamp) {
        this.timestamp = mTimestamp;
    }

    public final void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public final void setWeatherIcon(Drawable weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public final void setWeatherTitle(String weatherTitle) {
        this.weatherTitle = weatherTitle;
    }

    public final void setCurrent(boolean current) {
        isCurrent = current;
    }

    public final void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }
    /**
     * weatherDate and weatherWeek are kept as given strings; nothing here parses them or ties them
     * to timestamp.
     */
    public final void setWeatherDate(String weatherDate) {
        this.weatherDate = weatherDate;
    }

    public final void setWeatherLevel(int weatherLevel) {
        this.weatherLevel = weatherLevel;
    }

    public final void setWeatherMobileLink(String weatherMobileLink) {
        this.weatherMobileLink = weatherMobileLink;
    }

    public final void setWeatherType(String weatherType) {
        this.weatherType = weatherType;
    }

    public final void setWeatherWeek(String weatherWeek) {
        this.weatherWeek = weatherWeek;
    }

    public final void setWeatherDayText(String weatherDayText) {
        this.weatherDayText = weatherDayText;
    }

    public final void setWeatherNightText(String weatherNightText) {
        this.weatherNightText = weatherNightText;
    }

    @Override
    public final String toString() {
        // Lists only part of the state: timestamp, weather code, level, title, day and night texts
        // and isCurrent are left out. Keys keep m-prefixed names, and the content description
        // appears as mWeatherContentDescription, which matters when searching logs.
        return "WeatherData{"
                + "mHighTemperature=" + highTemperature
                + ", mLowTemperature=" + lowTemperature
                + ", mHighString='" + highString + '\''
                + ", mLowString='" + lowString + '\''
                + ", mWeatherWeek='" + weatherWeek + '\''
                + ", mWeatherDate='" + weatherDate + '\''
                + ", mWeatherIcon=" + weatherIcon
                + ", mWeatherType='" + weatherType + '\''
                + ", mWeatherMobileLink='" + weatherMobileLink + '\''
                + ", mWeatherContentDescription='" + contentDescription + '\''
                + ", mIsBefore=" + isBefore
                + '}';
    }
}
