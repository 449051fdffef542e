package com.hihonor.android.totemweather.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.Logger2;

/**
 * What a city and its weather have in common: the city code and names (local, native, Chinese),
 * state, province and country, the parent code, coordinates (as text), time zone, vendor,
 * weather id and location type. Subclasses parcel these first through super and then their own.
 */
public abstract class BaseInfo implements Parcelable {
    public String mCityCode;
    public String mCityName;
    public String mCityNativeName;
    public String mStateName;
    public String mStateName_cn;
    public String mProvinceName;
    public String mProvinceName_cn;
    public String mCountryName;
    public String mCountryName_cn;
    public String mParentCode;
    /** Latitude as text, e.g. "31.23". */
    public String mCityLat;
    /** Longitude as text, e.g. "121.47". */
    public String mCityLon;
    /** Time zone id, e.g. "Asia/Shanghai". */
    public String mTimeZone;
    public int mVenderId;
    public long mWeatherId;
    /** 2 marks a located city. */
    public int mLocationType;

    protected BaseInfo() {
    }

    /** Reads the fields in the order writeToParcel writes them; a null parcel leaves defaults. */
    protected BaseInfo(Parcel in) {
        readBaseFields(in);
    }

    /** Reads the fields in the order writeToParcel writes them; subclasses read theirs after. */
    public void readFromParcel(Parcel source) {
        readBaseFields(source);
    }

    private void readBaseFields(Parcel source) {
        if (source == null) {
            return;
        }
        mCityCode = source.readString();
        mCityName = source.readString();
        mCityNativeName = source.readString();
        mStateName = source.readString();
        mStateName_cn = source.readString();
        mProvinceName = source.readString();
        mProvinceName_cn = source.readString();
        mCountryName = source.readString();
        mCountryName_cn = source.readString();
        mParentCode = source.readString();
        mCityLat = source.readString();
        mCityLon = source.readString();
        mTimeZone = source.readString();
        mVenderId = source.readInt();
        mWeatherId = source.readLong();
        mLocationType = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            Logger2.error("BaseInfo", "writeToParcel dest is null");
            return;
        }
        dest.writeString(mCityCode);
        dest.writeString(mCityName);
        dest.writeString(mCityNativeName);
        dest.writeString(mStateName);
        dest.writeString(mStateName_cn);
        dest.writeString(mProvinceName);
        dest.writeString(mProvinceName_cn);
        dest.writeString(mCountryName);
        dest.writeString(mCountryName_cn);
        dest.writeString(mParentCode);
        dest.writeString(mCityLat);
        dest.writeString(mCityLon);
        dest.writeString(mTimeZone);
        dest.writeInt(mVenderId);
        dest.writeLong(mWeatherId);
        dest.writeInt(mLocationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public void setCityCode(String cityCode) {
        mCityCode = cityCode;
    }

    /**
     * The location type (2 marks a located city).
     *
     * @return mLocationType
     */
    public int getLocationType() {
        return mLocationType;
    }

    public String getParentCode() {
        return mParentCode;
    }

    public long getWeatherId() {
        return mWeatherId;
    }

    public void setWeatherId(long weatherId) {
        mWeatherId = weatherId;
    }
}
