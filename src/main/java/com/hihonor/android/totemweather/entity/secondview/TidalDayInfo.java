/*
 * One day of tide data: a date, flood and tide-size strings, a list of TidalDayDetailInfo extremes
 * and a list of hourly entries. It is filled in one of three ways: from server JSON through
 * parseTidalDayInfo, from a database row whose two lists are stored as JSON text, or from a parcel
 * that carries only the three strings. Parsing builds the detail list, then removes hourly entries
 * that repeat a detail entry's time and height. It keeps the hourly list only when exactly 24, or
 * 25 or more, entries are left.
 */
package com.hihonor.android.totemweather.entity.secondview;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.DateUtils2;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ClassName: TidalDayInfo
 * Description: 潮汐每日log天气类.
 * Function List: 1.TidalDayInfo 2.parseTidalDayInfo.
 */
public class TidalDayInfo implements Parcelable {
    private static final String TAG = "TidesDayInfo";

    /**
     * Reads the three strings in the order writeToParcel writes them. The lists are not parcelled
     * and stay null here, since their fields have no initializer.
     */
    protected TidalDayInfo(Parcel in) {
        try {
            mDate = in.readString();
            mFlood = in.readString();
            mTideSize = in.readString();
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("SecondTidePortsHourlyInfo Parcel error: "), TAG);
        }
    }

    public static final Creator<TidalDayInfo> CREATOR = new Creator<TidalDayInfo>() {
        @Override
        public TidalDayInfo createFromParcel(Parcel in) {
            return new TidalDayInfo(in);
        }

        @Override
        public TidalDayInfo[] newArray(int size) {
            // A request above 10240 is logged and answered with an array of exactly 10240 slots.
            if (size > 10240) {
                StringBuildLog.logConcatInt("newArray size : ", size, TAG);
                return new TidalDayInfo[10240];
            }
            return new TidalDayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(mDate);
        dest.writeString(mFlood);
        dest.writeString(mTideSize);
    }

    @SerializedName("date")
    public String mDate;

    @SerializedName("flood")
    public String mFlood;

    @SerializedName("tideSize")
    public String mTideSize;

    @SerializedName("detail")
    public List<TidalDayDetailInfo> mDetail;

    /**
     * Gson maps this list to the key "tides", while parseTidalDayInfo reads hourly data from
     * "hourTides".
     */
    @SerializedName("tides")
    public List<TidalHourlyInfo> mTidalHourlyInfos;

    /**
     * Both lists start empty, so the isEmpty check in WeatherTidalInfo never meets null after this
     * constructor.
     */
    public TidalDayInfo() {
        mDetail = new CopyOnWriteArrayList<>();
        mTidalHourlyInfos = new CopyOnWriteArrayList<>();
    }

    /**
     * 将数据库中每日log信息数据提取到内存中
     */
    @SuppressLint("Range")
    public TidalDayInfo(Cursor cursor) {
        // A null cursor leaves every field null, including both lists.
        if (cursor == null) {
            return;
        }
        // Any failure is logged and swallowed; fields read before it keep their values and the
        // rest stay null.
        try {
            mDate = cursor.getString(cursor.getColumnIndex(WeatherTidalInfo.DATE_TIME));
            mFlood = cursor.getString(cursor.getColumnIndex(WeatherTidalInfo.FLOOD));
            mTideSize = cursor.getString(cursor.getColumnIndex(WeatherTidalInfo.TIDE_SIZE));

            // The TypeToken makes Gson build CopyOnWriteArrayList instances, the same list type
            // used by the other constructor and the parser.
            Type detail = new TypeToken<CopyOnWriteArrayList<TidalDayDetailInfo>>() {
            }.getType();
            mDetail = new Gson().fromJson(cursor.getString(cursor.getColumnIndex(WeatherTidalInfo.DETAIL)), detail);

            Type tidalHourlyInfos = new TypeToken<CopyOnWriteArrayList<TidalHourlyInfo>>() {
            }.getType();
            mTidalHourlyInfos = new Gson().fromJson(cursor.getString(cursor.getColumnIndex(WeatherTidalInfo.TIDES_HOURLY)),
                    tidalHourlyInfos);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("TidesDayInfo cursor error: "), TAG);
        }
    }

    /**
     * 解析大的每日log数据
     */
    public void parseTidalDayInfo(JSONObject dayInfo) {
        if (dayInfo == null) {
            return;
        }
        // Each hyphen in the date becomes a slash; optString gives an empty string when the key is
        // absent.
        mDate = dayInfo.optString("date").replace("-", "/");
        mTideSize = dayInfo.optString("tideSize");
        mFlood = dayInfo.optString("flood");
        List<TidalDayDetailInfo> tidalDayDetailInfos = new CopyOnWriteArrayList<>();
        List<TidalHourlyInfo> hourTidalInfos = new CopyOnWriteArrayList<>();
        JSONArray detailInfos = dayInfo.optJSONArray("detail");
        if (detailInfos != null && detailInfos.length() > 0) {
            for (int i = 0; i < detailInfos.length(); i++) {
                TidalDayDetailInfo bigTempInfo = new TidalDayDetailInfo();
                // A null or unparsable element still yields an entry with null time and level, and
                // that entry is added anyway.
                bigTempInfo.parseBigTidalDayDetailInfo(detailInfos.optJSONObject(i));
                tidalDayDetailInfos.add(bigTempInfo);
            }
        }
        JSONArray hourTides = dayInfo.optJSONArray("hourTides");
        if (hourTides != null && hourTides.length() > 0) {
            for (int i = 0; i < hourTides.length(); i++) {
                TidalHourlyInfo bigWeatherInfo = new TidalHourlyInfo();
                bigWeatherInfo.parseTidalHourlyInfo(hourTides.optJSONObject(i));
                hourTidalInfos.add(bigWeatherInfo);
            }
        }
        mDetail = tidalDayDetailInfos;
        // 移除与潮汐详情中非整点时刻同高度同时间的逐小时数据
        if (!mDetail.isEmpty() && !hourTidalInfos.isEmpty()) {
            for (int hour = 0; hour < hourTidalInfos.size(); hour++) {
                for (int detail = 0; detail < mDetail.size(); detail++) {
                    if (hourTidalInfos.get(hour).mHeight.equals(mDetail.get(detail).mLevel)
                            && !mDetail.get(detail).mPredictDate.endsWith("00")) {
                        if (mDetail.get(detail).mPredictDate.equalsIgnoreCase(DateUtils2.formatTimestampHourMinute(
                                hourTidalInfos.get(hour).mDateTime,
                                TimeZone.getDefault()))) {
                            // After removal the next entry shifts into this index, so hour is
                            // decremented to revisit it. The break stops comparing the removed
                            // entry with further details.
                            hourTidalInfos.remove(hour);
                            hour--;
                            break;
                        }
                    }
                }
            }
        }
        // Only 24 entries, or 25 and more, survive. For example, 26 entries become the first 25,
        // while 23 give an empty list, which makes WeatherTidalInfo drop the whole day. The
        // subList is a view backed by hourTidalInfos.
        if (hourTidalInfos.size() == 24) {
            mTidalHourlyInfos = hourTidalInfos;
        } else if (hourTidalInfos.size() >= 25) {
            mTidalHourlyInfos = hourTidalInfos.subList(0, 25);
        } else {
            mTidalHourlyInfos = new CopyOnWriteArrayList<>();
        }
    }

    /**
     * Equality and hashing come from Object, so two days with equal fields are not equal.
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
