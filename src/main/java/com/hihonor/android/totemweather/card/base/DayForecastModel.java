/*
 * Carries one day's forecast row for a card: date strings, an icon, temperature text and separate
 * high and low values, a passed-day flag, and description strings. Only highLowTemp and
 * weekDateText cross a Parcel, written and read in the same order. Every other field, including
 * the Drawable icon, is left at its default after unparceling through CardParcelableCreator type
 * 1.
 */
package com.hihonor.android.totemweather.card.base;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class DayForecastModel implements Parcelable {
    /**
     * Type 1 routes createFromParcel to the Parcel constructor below.
     */
    public static final Creator<DayForecastModel> CREATOR = new CardParcelableCreator(1);

    private String weatherDate;

    private Drawable dayWeatherIcon;

    private String highLowTemp;

    /**
     * highTemp and lowTemp are stored apart from the highLowTemp string; nothing here derives one
     * from the other.
     */
    private int highTemp;

    private int lowTemp;

    private boolean timeHasPasted;

    private boolean isRtlLocale;

    private String weekDateText;

    private String dayContentDescription;

    private String weatherIconDescription;

    public DayForecastModel() {
    }

    /**
     * Must read in the order writeToParcel writes, highLowTemp first and then weekDateText;
     * swapping the order on one side swaps the two strings.
     */
    protected DayForecastModel(Parcel in) {
        this.highLowTemp = in.readString();
        this.weekDateText = in.readString();
    }

    public final String getDayContentDescription() {
        return this.dayContentDescription;
    }

    public final Drawable getDayWeatherIcon() {
        return this.dayWeatherIcon;
    }

    public final String getHighLowTemp() {
        return this.highLowTemp;
    }

    public final int getHighTemp() {
        return this.highTemp;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final int getLowTemp() {
        return this.lowTemp;
    }

    public final String getWeatherDate() {
        return this.weatherDate;
    }

    public final String getWeatherIconDescription() {
        return this.weatherIconDescription;
    }

    public final String getWeekDateText() {
        return this.weekDateText;
    }

    public final boolean isTimeHasPasted() {
        return this.timeHasPasted;
    }

    public final void setDayContentDescription(String dayContentDescription) {
        this.dayContentDescription = dayContentDescription;
    }

    public final void setDayWeatherIcon(Drawable dayWeatherIcon) {
        this.dayWeatherIcon = dayWeatherIcon;
    }

    public final void setHighLowTemp(String highLowTemp) {
        this.highLowTemp = highLowTemp;
    }

    public final void setHighTemp(int highTemp) {
        this.highTemp = highTemp;
    }

    public final void setLowTemp(int lowTemp) {
        this.lowTemp = lowTemp;
    }

    public final void setRtlLocale(boolean rtlLocale) {
        this.isRtlLocale = rtlLocale;
    }

    public final void setTimeHasPasted(boolean timeHasPasted) {
        this.timeHasPasted = timeHasPasted;
    }

    public final void setWeatherDate(String weatherDate) {
        this.weatherDate = weatherDate;
    }

    public final void setWeatherIconDescription(String weatherIconDescription) {
        this.weatherIconDescription = weatherIconDescription;
    }

    public final void setWeekDateText(String weekDateText) {
        this.weekDateText = weekDateText;
    }

    @Override
    public final String toString() {
        // Leaves out the date, the raw temperatures and the descriptions; the icon prints through
        // its Drawable's own toString.
        return "DayForecastModel{" + "weekDateText='" + this.weekDateText + '\'' + ", dayWeatherIcon=" + this.dayWeatherIcon + ", highLowTemp='" + this.highLowTemp + '\'' + ", timeHasPasted=" + this.timeHasPasted + '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor; change both together.
        dest.writeString(this.highLowTemp);
        dest.writeString(this.weekDateText);
    }
}
