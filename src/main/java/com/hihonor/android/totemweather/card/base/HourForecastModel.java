/*
 * Holds one hour's forecast entry for a card: time and temperature strings, an icon, a boolean
 * flag and a description string. Only the time and temperature strings are parceled, written and
 * read in that order. The icon, flag and description return to their defaults after passing
 * through CardParcelableCreator type 2.
 */
package com.hihonor.android.totemweather.card.base;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class HourForecastModel implements Parcelable {
    public static final Creator<HourForecastModel> CREATOR = new CardParcelableCreator(2);

    private String hourForecastTime;

    private String hourWeatherTemp;

    private Drawable hourWeatherIcon;

    private boolean isLessCurrentTime;

    private String hourContentDescription;

    public HourForecastModel() {
    }

    /**
     * Reads time and then temperature, the order writeToParcel uses; a change to one method needs
     * the same change in the other.
     */
    protected HourForecastModel(Parcel in) {
        this.hourForecastTime = in.readString();
        this.hourWeatherTemp = in.readString();
    }

    public final String getHourContentDescription() {
        return this.hourContentDescription;
    }

    public final String getHourForecastTime() {
        return this.hourForecastTime;
    }

    public final Drawable getHourWeatherIcon() {
        return this.hourWeatherIcon;
    }

    public final String getHourWeatherTemp() {
        return this.hourWeatherTemp;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final boolean isLessCurrentTime() {
        return this.isLessCurrentTime;
    }

    public final void setHourContentDescription(String hourContentDescription) {
        this.hourContentDescription = hourContentDescription;
    }

    public final void setHourForecastTime(String hourForecastTime) {
        this.hourForecastTime = hourForecastTime;
    }

    public final void setHourWeatherIcon(Drawable hourWeatherIcon) {
        this.hourWeatherIcon = hourWeatherIcon;
    }

    public final void setHourWeatherTemp(String hourWeatherTemp) {
        this.hourWeatherTemp = hourWeatherTemp;
    }

    public final void setLessCurrentTime(boolean lessCurrentTime) {
        this.isLessCurrentTime = lessCurrentTime;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Pairs with the Parcel constructor; the Drawable icon, flag and description are not
        // written.
        dest.writeString(this.hourForecastTime);
        dest.writeString(this.hourWeatherTemp);
    }
}
