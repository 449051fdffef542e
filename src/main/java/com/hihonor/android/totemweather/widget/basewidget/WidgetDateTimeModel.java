/*
 * Holds one snapshot of a widget's date and time: preformatted strings for date, week, whole time,
 * hour, separator and minutes, a raw millisecond value, a 24-hour flag and a calendar id. A Parcel
 * round trip depends on writeToParcel and the Parcel constructor handling the same nine fields in
 * the same order. widgetDateForAccess is not among them and comes back null after unparceling.
 * Unlike the binder model, the Parcel constructor here is public.
 */
package com.hihonor.android.totemweather.widget.basewidget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WidgetData DateTime model
 */
public class WidgetDateTimeModel implements Parcelable {
    /**
     * Selector 2 for the creator class shared with the other two models.
     */
    public static final Parcelable.Creator<WidgetDateTimeModel> CREATOR =
            new WidgetParcelableCreator(2);
    private String calendarId;
    /**
     * Stored and parceled as given, with no conversion.
     */
    private long currentMillisTime;
    private boolean is24TimeFormat;
    /**
     * The capitalised name stands as is; there is no getter, so its value leaves this class only
     * through writeToParcel and toString.
     */
    private String WidgetTime;
    private String widgetDate;
    /**
     * Not parceled: a copy made through a Parcel has this field null.
     */
    private String widgetDateForAccess;
    private String widgetHour;
    private String widgetMinutes;
    private String widgetTimeSplit;
    private String widgetWeek;

    public WidgetDateTimeModel() {
    }

    /**
     * Reads in exactly writeToParcel's order; a change in either order shifts strings into the
     * wrong fields and misreads the long and the byte. A string written as null reads back as
     * null.
     */
    public WidgetDateTimeModel(Parcel source) {
        widgetDate = source.readString();
        widgetWeek = source.readString();
        WidgetTime = source.readString();
        currentMillisTime = source.readLong();
        // Any non-zero byte reads back as true.
        is24TimeFormat = (source.readByte() != 0);
        widgetHour = source.readString();
        widgetTimeSplit = source.readString();
        widgetMinutes = source.readString();
        calendarId = source.readString();
    }

    public final String getWidgetDate() {
        return widgetDate;
    }

    public final void setWidgetDate(String widgetDate) {
        this.widgetDate = widgetDate;
    }

    public final String getWidgetWeek() {
        return widgetWeek;
    }

    public final void setWidgetWeek(String widgetWeek) {
        this.widgetWeek = widgetWeek;
    }

    public final void setWidgetTime(String widgetTime) {
        WidgetTime = widgetTime;
    }

    public final boolean is24TimeFormat() {
        return is24TimeFormat;
    }

    public final void set24TimeFormat(boolean is24TimeFormat) {
        this.is24TimeFormat = is24TimeFormat;
    }

    public final long getCurrentMillisTime() {
        return currentMillisTime;
    }

    public final void setCurrentMillisTime(long currentMillisTime) {
        this.currentMillisTime = currentMillisTime;
    }

    public final String getWidgetDateForAccess() {
        return widgetDateForAccess;
    }

    public final void setWidgetDateForAccess(String widgetDateForAccess) {
        this.widgetDateForAccess = widgetDateForAccess;
    }

    public final String getWidgetHour() {
        return widgetHour;
    }

    public final void setWidgetHour(String widgetHour) {
        this.widgetHour = widgetHour;
    }

    public final String getWidgetTimeSplit() {
        return widgetTimeSplit;
    }

    public final void setWidgetTimeSplit(String widgetTimeSplit) {
        this.widgetTimeSplit = widgetTimeSplit;
    }

    public final String getWidgetMinutes() {
        return widgetMinutes;
    }

    public final void setWidgetMinutes(String widgetMinutes) {
        this.widgetMinutes = widgetMinutes;
    }

    public final String getCalendarId() {
        return calendarId;
    }

    public final void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order here is date, week, time, millis, 24-hour byte, hour, split, minutes, calendar
        // id; the Parcel constructor must stay in step with it.
        dest.writeString(widgetDate);
        dest.writeString(widgetWeek);
        dest.writeString(WidgetTime);
        dest.writeLong(currentMillisTime);
        dest.writeByte((byte) (is24TimeFormat ? 1 : 0));
        dest.writeString(widgetHour);
        dest.writeString(widgetTimeSplit);
        dest.writeString(widgetMinutes);
        dest.writeString(calendarId);
    }

    @Override
    public final String toString() {
        // Lists the time fields, millis, format flag and calendar id; widgetWeek and
        // widgetDateForAccess are not printed.
        return "WidgetDateTimeModel{"
                + "widgetDate='" + widgetDate + '\''
                + ", WidgetTime='" + WidgetTime + '\''
                + ", currentMillisTime=" + currentMillisTime
                + ", is24TimeFormat=" + is24TimeFormat
                + ", widgetHour='" + widgetHour + '\''
                + ", widgetTimeSplit='" + widgetTimeSplit + '\''
                + ", widgetMinutes='" + widgetMinutes + '\''
                + ", calendarId='" + calendarId + '\''
                + '}';
    }
}
