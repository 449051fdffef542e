package com.hihonor.android.totemweather.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.StringBuildLog;

/**
 * One typhoon near a city, as the weather vendors report it and the weatherTyphoon table stores
 * it (rows keyed by weather_id). resultCode is -1 when the typhoon request failed.
 */
public class WeatherTyphoon implements Parcelable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.weather/weatherTyphoon");

    public static final Creator<WeatherTyphoon> CREATOR = new Creator<WeatherTyphoon>() {
        @Override
        public WeatherTyphoon createFromParcel(Parcel in) {
            return new WeatherTyphoon(in);
        }

        @Override
        public WeatherTyphoon[] newArray(int size) {
            // Oversized requests are logged and capped at 10240, like the other weather entities.
            if (size > 10240) {
                StringBuildLog.logConcatInt("newArray size : ", size, TAG);
                return new WeatherTyphoon[10240];
            }
            return new WeatherTyphoon[size];
        }
    };

    private static final String TAG = "WeatherTyphoon";

    public String mTyphoonCode;

    public String mTyphoonNameZh;

    /** Picture of the typhoon's path. */
    public String mPathPic;

    /** "active" or "dissipated"; "E" marks an ended typhoon. */
    public String mOnlineStatus;

    public String mOneWord;

    public String mMoveSpeed;

    /** Distance from the city to the typhoon. */
    public String mTyphoonDistance;

    public String mImpactDesc;

    public String mWindLevel;

    public long mPublicTime;

    /** Weather row of the city this typhoon belongs to. */
    public long mWeatherId;

    public int resultCode = 0;

    public WeatherTyphoon() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected WeatherTyphoon(Parcel in) {
        mTyphoonCode = in.readString();
        mTyphoonNameZh = in.readString();
        mPathPic = in.readString();
        mOnlineStatus = in.readString();
        mOneWord = in.readString();
        mMoveSpeed = in.readString();
        mTyphoonDistance = in.readString();
        mImpactDesc = in.readString();
        mWindLevel = in.readString();
        mPublicTime = in.readLong();
        mWeatherId = in.readLong();
        resultCode = in.readInt();
    }

    public String getTyphoonDistance() {
        return mTyphoonDistance;
    }

    public String getMoveSpeed() {
        return mMoveSpeed;
    }

    public String getWindLevel() {
        return mWindLevel;
    }

    public String getImpactDesc() {
        return mImpactDesc;
    }

    public String getOnlineStatus() {
        return mOnlineStatus;
    }

    public String getPathPic() {
        return mPathPic;
    }

    public String getOneWord() {
        return mOneWord;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTyphoonCode);
        dest.writeString(mTyphoonNameZh);
        dest.writeString(mPathPic);
        dest.writeString(mOnlineStatus);
        dest.writeString(mOneWord);
        dest.writeString(mMoveSpeed);
        dest.writeString(mTyphoonDistance);
        dest.writeString(mImpactDesc);
        dest.writeString(mWindLevel);
        dest.writeLong(mPublicTime);
        dest.writeLong(mWeatherId);
        dest.writeInt(resultCode);
    }
}
