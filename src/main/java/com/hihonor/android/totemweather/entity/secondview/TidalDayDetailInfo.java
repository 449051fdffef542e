/*
 * One tide extreme of a day, holding a formatted time, a height and a type.
 * parseBigTidalDayDetailInfo fills it from server JSON, reformatting the time and scaling the
 * height from an integer to a two-decimal string. TidalDayInfo builds one per "detail" element and
 * matches them against its hourly entries, and Gson restores stored lists of them through the
 * @SerializedName keys.
 */
package com.hihonor.android.totemweather.entity.secondview;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.DateUtils2;

import java.time.LocalDateTime;

import org.json.JSONObject;

/**
 * ClassName: TidalDayDetailInfo
 * Description: 每日的潮汐详情天气类.
 * Function List: 1.parseBigTidalDayDetailInfo.
 */
public class TidalDayDetailInfo implements Parcelable {
    private static final String TAG = "TidalDayDetailInfo";

    /**
     * Reads nothing from the parcel, matching writeToParcel, which writes nothing, so an
     * unparcelled instance has only the field defaults: null time and level, and an empty type.
     */
    protected TidalDayDetailInfo(Parcel in) {

    }

    public static final Creator<TidalDayDetailInfo> CREATOR = new Creator<TidalDayDetailInfo>() {
        @Override
        public TidalDayDetailInfo createFromParcel(Parcel in) {
            return new TidalDayDetailInfo(in);
        }

        @Override
        public TidalDayDetailInfo[] newArray(int size) {
            return new TidalDayDetailInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

    }

    @SerializedName("predict_date")
    public String mPredictDate;

    /**
     * 米为单位
     */
    @SerializedName("level")
    public String mLevel;

    public String mType = "";

    public TidalDayDetailInfo() {
    }

    /**
     * 解析大的每日的潮汐详情天气数据
     *
     * @param tidesInfo 要解析的数据
     */
    @SuppressLint("DefaultLocale")
    public void parseBigTidalDayDetailInfo(JSONObject tidesInfo) {
        if (tidesInfo == null) {
            Logger2.e(TAG, "tidesInfo is null");
            return;
        }
        try {
            // The date is parsed first, so a malformed or missing "date" throws before any field
            // is assigned, and the instance keeps its earlier values.
            LocalDateTime time = LocalDateTime.parse(tidesInfo.optString("date"), DateUtils2.DATE_TIME_FORMATTER);
            mPredictDate = DateUtils2.TIME_FORMATTER.format(time);
            mType = tidesInfo.optString("type");
            // The level is read as an integer and divided by 100, so 235 becomes "2.35" and a
            // missing level gives "0.00". TidalDayInfo compares this string for exact equality
            // with hourly heights.
            mLevel = String.format("%.2f", tidesInfo.optInt("level") / 100.0);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("parseBigTidalDayDetailInfo error: "), TAG);
        }
    }

    public void setmPredictDate(String mPredictDate) {
        this.mPredictDate = mPredictDate;
    }

    public void setmLevel(String mLevel) {
        this.mLevel = mLevel;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmPredictDate() {
        return mPredictDate;
    }

    public String getmLevel() {
        return mLevel;
    }

    public String getmType() {
        return mType;
    }

    /**
     * Equality and hashing come from Object, so two instances with equal fields are not equal.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return super.equals(obj);
    }
}
