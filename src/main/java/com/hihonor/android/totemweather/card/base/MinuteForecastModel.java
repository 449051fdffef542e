/*
 * Holds one minute-level forecast record for a card in nine fields. All nine round-trip through a
 * Parcel: the constructor reads the ints, strings and long in exactly the order writeToParcel
 * writes them. CardParcelableCreator type 3 calls that constructor.
 */
package com.hihonor.android.totemweather.card.base;

import android.os.Parcel;
import android.os.Parcelable;

public class MinuteForecastModel implements Parcelable {
    public static final Creator<MinuteForecastModel> CREATOR = new CardParcelableCreator(3);

    private int mRadarType;

    private String mRadarTypeDesc;

    private int mNearestPre;

    private String mIntensity;

    private int mInterval;

    private String mSummary;

    private String mDatetime;

    private long mEpochtime;

    private String mMobileLink;

    public MinuteForecastModel() {
    }

    /**
     * The read sequence is int, string, int, string, int, string, string, long, string and must
     * match writeToParcel. A Parcel carries no field names, so one mismatch misreads every later
     * field.
     */
    protected MinuteForecastModel(Parcel in) {
        this.mRadarType = in.readInt();
        this.mRadarTypeDesc = in.readString();
        this.mNearestPre = in.readInt();
        this.mIntensity = in.readString();
        this.mInterval = in.readInt();
        this.mSummary = in.readString();
        this.mDatetime = in.readString();
        this.mEpochtime = in.readLong();
        this.mMobileLink = in.readString();
    }

    public final long getEpochtime() {
        return this.mEpochtime;
    }

    public final String getIntensity() {
        return this.mIntensity;
    }

    public final int getRadarType() {
        return this.mRadarType;
    }

    public final String getSummary() {
        return this.mSummary;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void setEpochtime(long epochtime) {
        this.mEpochtime = epochtime;
    }

    public final void setIntensity(String mIntensity) {
        this.mIntensity = mIntensity;
    }

    public final void setInterval(int mInterval) {
        this.mInterval = mInterval;
    }

    public final void setNearestPre(int mNearestPre) {
        this.mNearestPre = mNearestPre;
    }

    public final void setRadarType(int radarType) {
        this.mRadarType = radarType;
    }

    public final void setRadarTypeDesc(String radarTypeDesc) {
        this.mRadarTypeDesc = radarTypeDesc;
    }

    public final void setSummary(String summary) {
        this.mSummary = summary;
    }

    @Override
    public final String toString() {
        // Prints only the radar type, its text, the summary and the epoch time.
        return "DayForecastModel{" + "radarType='" + this.mRadarType + '\'' + ", radarTypeDesc=" + this.mRadarTypeDesc + ", summary='" + this.mSummary + '\'' + ", linuxTime=" + this.mEpochtime + '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A null destination writes nothing and returns instead of throwing.
        if (dest == null) {
            return;
        }
        dest.writeInt(this.mRadarType);
        dest.writeString(this.mRadarTypeDesc);
        dest.writeInt(this.mNearestPre);
        dest.writeString(this.mIntensity);
        dest.writeInt(this.mInterval);
        dest.writeString(this.mSummary);
        dest.writeString(this.mDatetime);
        dest.writeLong(this.mEpochtime);
        dest.writeString(this.mMobileLink);
    }
}
