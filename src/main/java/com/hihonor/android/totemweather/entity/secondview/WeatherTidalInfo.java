/*
 * Tide data for one observation station: position, sea level, names and a list of TidalDayInfo
 * days, plus column-name constants and a content URI for the "tidalInfo" table. parseBigTidalInfo
 * fills it from server JSON. It hands each "tidesDay" element to TidalDayInfo and keeps only the
 * days whose hourly list passed that parser's count check. The Cursor constructor restores only
 * the station columns. resultCode is a separate status value with a getter and setter, defaulting
 * to 0.
 */
package com.hihonor.android.totemweather.entity.secondview;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ClassName: WeatherTidalInfo
 * Description: 潮汐信息类.
 * Function List: 1.WeatherTidalInfo
 * 2.parseBigTidalInfo.
 */
public class WeatherTidalInfo implements Parcelable {
    public static final String TABLE_NAME = "tidalInfo";

    /**
     * TidalDayInfo reads its rows through the DATE_TIME, FLOOD, TIDE_SIZE, DETAIL and TIDES_HOURLY
     * names.
     */
    public static final String ID = "_id";
    public static final String WEATHER_ID = "weather_id";
    public static final String STATION_ID = "station_id";
    public static final String STATION_NAME = "station_name";
    public static final String STATION_NAME_EN = "station_name_en";
    public static final String LAT = "lat";
    public static final String LON = "lon";
    public static final String SEA_LEVEL = "sea_level";
    public static final String TIDES_DAY = "tides_day";
    public static final String TIDES_HOURLY = "tides_hourly";
    public static final String DATE_TIME = "date_time";
    public static final String DATE = "date";
    public static final String DETAIL = "detail";
    public static final String TIDE_SIZE = "tide_size";
    public static final String FLOOD = "flood";
    public static final String HEIGHT = "height";
    public static final String TYPE = "type";
    public static final String FEN_CHAO = "fen_chao";

    /**
     * Built by appending the table name to the provider authority.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.weather/" + TABLE_NAME);

    public int resultCode = 0;

    /**
     * Reads nothing, and writeToParcel writes nothing, so an unparcelled instance has null fields,
     * resultCode 0 and a null day list.
     */
    protected WeatherTidalInfo(Parcel in) {

    }

    public static final Creator<WeatherTidalInfo> CREATOR = new Creator<WeatherTidalInfo>() {
        @Override
        public WeatherTidalInfo createFromParcel(Parcel in) {
            return new WeatherTidalInfo(in);
        }

        @Override
        public WeatherTidalInfo[] newArray(int size) {
            return new WeatherTidalInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

    }

    /**
     * 纬度
     */
    @SerializedName("lat")
    public String mLat;

    /**
     * 经度
     */
    @SerializedName("long")
    public String mLon;

    /**
     * 海平面
     */
    @SerializedName("seaLevel")
    public String mSealLevel;

    /**
     * 观测站id
     */
    @SerializedName("stationid")
    public String mStationId;

    /**
     * 观测站
     */
    @SerializedName("stationName")
    public String mStationName;

    /**
     * 观测站英文
     */
    @SerializedName("stationNameEn")
    public String mStationNameEn;

    /**
     * 每日log表示
     */
    @SerializedName("tidesDay")
    public List<TidalDayInfo> mTidalDayInfos;

    /**
     * The day list starts empty, so callers can iterate it before any parse.
     */
    public WeatherTidalInfo() {
        mTidalDayInfos = new CopyOnWriteArrayList<>();
    }

    /**
     * 将数据库中大的天气数据提取到内存中
     */
    @SuppressLint("Range")
    public WeatherTidalInfo(Cursor cursor) {
        // A null cursor leaves all fields null. Otherwise only the six station columns are read,
        // and mTidalDayInfos stays null because this constructor does not set it.
        if (cursor == null) {
            return;
        }
        mLat = cursor.getString(cursor.getColumnIndex(LAT));
        // The database column is LON, while the JSON key, in both the annotation and the parser,
        // is "long".
        mLon = cursor.getString(cursor.getColumnIndex(LON));
        mSealLevel = cursor.getString(cursor.getColumnIndex(SEA_LEVEL));
        mStationId = cursor.getString(cursor.getColumnIndex(STATION_ID));
        mStationName = cursor.getString(cursor.getColumnIndex(STATION_NAME));
        mStationNameEn = cursor.getString(cursor.getColumnIndex(STATION_NAME_EN));
    }

    /**
     * 将大的天气数据信息进行解析
     *
     * @param weatherInfo 天气数据信息
     */
    public void parseBigTidalInfo(JSONObject weatherInfo) {
        // 海平面
        mSealLevel = weatherInfo.optString("seaLevel");
        // 测站id
        mStationId = weatherInfo.optString("stationid");
        // 测站
        mStationName = weatherInfo.optString("stationName");
        // 测站英文
        mStationNameEn = weatherInfo.optString("stationNameEn");
        // 纬度
        mLat = weatherInfo.optString("lat");
        // 经度
        mLon = weatherInfo.optString("long");

        // The day list is built separately and assigned only at the end, so mTidalDayInfos is
        // replaced in one step. weatherInfo must not be null, because the first optString call
        // dereferences it.
        List<TidalDayInfo> bigWeatherInfos = new CopyOnWriteArrayList<>();
        // 天气天数
        JSONArray weatherDays = weatherInfo.optJSONArray("tidesDay");
        if (weatherDays != null && weatherDays.length() > 0) {
            for (int i = 0; i < weatherDays.length(); i++) {
                TidalDayInfo bigWeatherInfoNew = new TidalDayInfo();
                bigWeatherInfoNew.parseTidalDayInfo(weatherDays.optJSONObject(i));
                // A day is kept only when its hourly list is non-empty, that is when exactly 24,
                // or 25 and more, entries were left after removing duplicates. A null array
                // element makes parseTidalDayInfo return early with empty lists, so that element
                // is skipped.
                if (!bigWeatherInfoNew.mTidalHourlyInfos.isEmpty()) {
                    bigWeatherInfos.add(bigWeatherInfoNew);
                }
            }
        }
        mTidalDayInfos = bigWeatherInfos;
    }

    /**
     * Equality and hashing come from Object, so two stations with equal fields are not equal.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return super.equals(obj);
    }

    /**
     * 获取监测返回码
     *
     * @return 返回码
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * 设置监测返回码
     *
     * @param resultCode 返回码
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
