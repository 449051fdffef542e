/*
 * Holds the values a weather widget shows as plain mutable state with paired getters and setters:
 * city name text and drawable, current temperature text, small and big weather icons with a
 * description, whole-number low and high temperatures, an icon index, a nested date-time model and
 * a click target view. It declares Parcelable and shares its creator class with the other two
 * models of this package.
 */
package com.hihonor.android.totemweather.widget.basewidget;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * WidgetData Model
 */
public class WeatherWidgetDataModel implements Parcelable {
    /**
     * Same creator class as WidgetBinderDataModel and WidgetDateTimeModel; the integer argument is
     * the only thing that differs between the three, which pass 0, 1 and 2.
     */
    public static final Parcelable.Creator<WeatherWidgetDataModel> CREATOR =
            new WidgetParcelableCreator(0);
    /**
     * Null until setWidgetDateTimeModel runs; the getter returns this same reference, so changes
     * made through it are seen here.
     */
    private WidgetDateTimeModel widgetDateTimeModel;
    /**
     * Drawable and View fields are stored as given, so the model and whoever set them share the
     * same objects.
     */
    private Drawable cityNameDrawable;
    private String cityName;
    /**
     * Temperature appears twice, as display text here and as whole numbers in lowTemp and
     * highTemp; nothing in this class keeps the two in step.
     */
    private String currentTempString;
    private Drawable currentWeatherIcon;
    private Drawable currentBigWeatherIcon;
    private String weatherIconDescription;
    /**
     * Both flags are false until their setters are called.
     */
    private boolean isArLanguage;
    private boolean isNewSimpleDesign;
    /**
     * Ints default to 0 until set, so 0 cannot tell an unset value from a real reading.
     */
    private int lowTemp;
    private int highTemp;
    private int weatherIconIndex;
    private View clickView;

    protected WeatherWidgetDataModel(int i) {
    }

    public WeatherWidgetDataModel() {
    }

    public final WidgetDateTimeModel getWidgetDateTimeModel() {
        return widgetDateTimeModel;
    }

    public final void setWidgetDateTimeModel(WidgetDateTimeModel widgetDateTimeModel) {
        this.widgetDateTimeModel = widgetDateTimeModel;
    }

    public final Drawable getCityNameDrawable() {
        return cityNameDrawable;
    }

    public final void setCityNameDrawable(Drawable cityNameDrawable) {
        this.cityNameDrawable = cityNameDrawable;
    }

    public final View getClickView() {
        return clickView;
    }

    public final void setClickView(View clickView) {
        this.clickView = clickView;
    }

    public final String getCityName() {
        return cityName;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public final String getCurrentTempString() {
        return currentTempString;
    }

    public final void setCurrentTempString(String currentTempString) {
        this.currentTempString = currentTempString;
    }

    public final Drawable getCurrentWeatherIcon() {
        return currentWeatherIcon;
    }

    public final boolean isArLanguage() {
        return isArLanguage;
    }

    public final boolean isNewSimpleDesign() {
        return isNewSimpleDesign;
    }

    public final void setArLanguage(boolean isArLanguage) {
        this.isArLanguage = isArLanguage;
    }

    public final void setCurrentWeatherIcon(Drawable currentWeatherIcon) {
        this.currentWeatherIcon = currentWeatherIcon;
    }

    public final void setNewSimpleDesign(boolean isNewSimpleDesign) {
        this.isNewSimpleDesign = isNewSimpleDesign;
    }

    public final Drawable getCurrentBigWeatherIcon() {
        return currentBigWeatherIcon;
    }

    public final void setCurrentBigWeatherIcon(Drawable currentBigWeatherIcon) {
        this.currentBigWeatherIcon = currentBigWeatherIcon;
    }

    public final String getWeatherIconDescription() {
        return weatherIconDescription;
    }

    public final void setWeatherIconDescription(String weatherIconDescription) {
        this.weatherIconDescription = weatherIconDescription;
    }

    public final int getLowTemp() {
        return lowTemp;
    }

    public final void setLowTemp(int lowTemp) {
        this.lowTemp = lowTemp;
    }

    public final int getHighTemp() {
        return highTemp;
    }

    public final void setHighTemp(int highTemp) {
        this.highTemp = highTemp;
    }

    public final int getWeatherIconIndex() {
        return weatherIconIndex;
    }

    public final void setWeatherIconIndex(int weatherIconIndex) {
        this.weatherIconIndex = weatherIconIndex;
    }

    @Override
    public final int describeContents() {
        // Returns 0, reporting no file-descriptor contents.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }
}
