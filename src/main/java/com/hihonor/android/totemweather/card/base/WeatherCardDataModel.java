/*
 * Collects what a weather card shows: current temperature text and icons, a day-time flag,
 * high-low text, lists of day and hour forecast models, a background drawable, two access strings,
 * tomorrow's data and a date string. Fields are filled through setters and read through getters,
 * and no member computes one field from another. writeToParcel writes nothing, and
 * CardParcelableCreator's default branch returns an empty instance, so every field is null, zero
 * or false after a round trip.
 */
package com.hihonor.android.totemweather.card.base;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.entity.WeatherDayInfo;

import java.util.ArrayList;

public class WeatherCardDataModel implements Parcelable {
    /**
     * Type 4 falls into the creator's default branch; any type outside 0 to 3 would do the same.
     */
    public static final Creator<WeatherCardDataModel> CREATOR = new CardParcelableCreator(4);

    private String currentTempStr;

    private Drawable locationIcon;

    private Drawable currentWeatherIcon;

    /**
     * An int index kept beside the icon Drawable; the two are set separately, and nothing here
     * keeps them in agreement.
     */
    private int currentWeatherIconIndex;

    private String highLowTemperature;

    private boolean isDayTime;

    /**
     * The setters take a raw ArrayList, so the element type is not checked when a list is stored.
     */
    private ArrayList<DayForecastModel> dayForecastModels;

    private ArrayList<HourForecastModel> hourForecastModels;

    private ArrayList<MinuteForecastModel> minuteForecastModels;

    private Drawable weatherBackgroundIcon;

    private String dayForecastAccess;

    private String hourForecastAccess;

    /**
     * The nested WeatherDayInfo type is stored as given.
     */
    private WeatherDayInfo.WeatherDayDataInfo tomorrowWeatherInfo;

    /**
     * Date the model's data was made for. The tree gives it no value, so it stays null and every
     * card update is drawn.
     */
    private String modelDate;

    /**
     * The int argument is ignored. Protected access still lets CardParcelableCreator, in the same
     * package, call it.
     */
    protected WeatherCardDataModel(int i) {
    }

    public WeatherCardDataModel() {
    }

    public final String getCurrentTempStr() {
        return this.currentTempStr;
    }

    public final Drawable getCurrentWeatherIcon() {
        return this.currentWeatherIcon;
    }

    public final int getCurrentWeatherIconIndex() {
        return this.currentWeatherIconIndex;
    }

    public final String getDayForecastAccess() {
        return this.dayForecastAccess;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes the model's list.
     */
    public final ArrayList getDayForecastModels() {
        return this.dayForecastModels;
    }

    public final String getHighLowTemperature() {
        return this.highLowTemperature;
    }

    public final String getHourForecastAccess() {
        return this.hourForecastAccess;
    }

    /**
     * Shares the stored list in the same way as getDayForecastModels.
     */
    public final ArrayList getHourForecastModels() {
        return this.hourForecastModels;
    }

    public final String getModelDate() {
        return this.modelDate;
    }

    public final Drawable getLocationIcon() {
        return this.locationIcon;
    }

    public final WeatherDayInfo.WeatherDayDataInfo getTomorrowWeatherInfo() {
        return this.tomorrowWeatherInfo;
    }

    public final Drawable getWeatherBackgroundIcon() {
        return this.weatherBackgroundIcon;
    }

    public final boolean isDayTime() {
        return this.isDayTime;
    }

    public final void setCurrentTempStr(String currentTempStr) {
        this.currentTempStr = currentTempStr;
    }

    public final void setCurrentWeatherIcon(Drawable currentWeatherIcon) {
        this.currentWeatherIcon = currentWeatherIcon;
    }

    public final void setCurrentWeatherIconIndex(int iconIndex) {
        this.currentWeatherIconIndex = iconIndex;
    }

    public final void setDayForecastAccess(String dayForecastAccess) {
        this.dayForecastAccess = dayForecastAccess;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes show up in the
     * model.
     */
    public final void setDayForecastModels(ArrayList weatherForecastModels) {
        this.dayForecastModels = weatherForecastModels;
    }

    public final void setDayTime(boolean dayTime) {
        this.isDayTime = dayTime;
    }

    public final void setHighLowTemperature(String highLowTemperature) {
        this.highLowTemperature = highLowTemperature;
    }

    public final void setHourForecastAccess(String hourForecastAccess) {
        this.hourForecastAccess = hourForecastAccess;
    }

    public final void setHourForecastModels(ArrayList hourForecastModels) {
        this.hourForecastModels = hourForecastModels;
    }

    public final void setLocationIcon(Drawable locationIcon) {
        this.locationIcon = locationIcon;
    }

    public final void setTomorrowWeatherInfo(WeatherDayInfo.WeatherDayDataInfo tomorrowWeatherInfo) {
        this.tomorrowWeatherInfo = tomorrowWeatherInfo;
    }

    /**
     * Writes nothing, matching the creator, which reads nothing for this type.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }

    public final void setWeatherBackgroundIcon(Drawable weatherBackgroundIcon) {
        this.weatherBackgroundIcon = weatherBackgroundIcon;
    }
}
