/*
 * Maps a widget card to a city through a city ID, widget ID, city code, city type and weather ID.
 * The constants give the content URI, table, column names and MIME types for the card table, and
 * BaseColumns adds the standard row ID columns. The Parcel constructor and writeToParcel move the
 * five fields in one fixed order, which CREATOR relies on when rebuilding cards.
 */
package com.hihonor.android.totemweather.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.hihonor.android.totemweather.StringBuildLog;

/**
 * 卡片实体类
 *
 */
public class CardInfo implements BaseColumns, Parcelable {
    /**
     * CITY_ID
     */
    public static final String CITY_ID = "city_id";

    /**
     * DEFAULT_CITY_ID
     */
    public static final long DEFAULT_CITY_ID = 0;

    /**
     * WIDGET_ID
     */
    public static final String WIDGET_ID = "widget_id";

    /**
     * WEATHER_ID
     */
    public static final String WEATHER_ID = "weather_id";

    /**
     * CITY_CODE
     */
    public static final String CITY_CODE = "city_code";

    /**
     * CITY_TYPE
     */
    public static final String CITY_TYPE = "city_type";

    /**
     * CONTENT_URI
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.weather/cardInfo");

    /**
     * TABLE_NAME
     */
    public static final String TABLE_NAME = "cardInfo";

    /**
     * ID
     */
    public static final String ID = "_id";

    /**
     * CONTENT_ITEM_TYPE_CARD
     */
    public static final String CONTENT_ITEM_TYPE_CARD = "vnd.android.cursor.item/vnd.hihonor.card";

    /**
     * CONTENT_DIR_TYPE_CARD
     */
    public static final String CONTENT_DIR_TYPE_CARD = "vnd.android.cursor.dir/vnd.hihonor.card";

    /**
     * CREATOR
     */
    public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel source) {
            return new CardInfo(source);
        }

        @Override
        public CardInfo[] newArray(int size) {
            // Requests above 10240 are logged and capped at 10240 elements.
            if (size > 10240) {
                StringBuildLog.logConcatInt("newArray size : ", size, "CardInfo");
                return new CardInfo[10240];
            }
            return new CardInfo[size];
        }
    };

    private static final String TAG = "CardInfo";

    /**
     * Starts at DEFAULT_CITY_ID, which is 0, until it is set or read from a parcel.
     */
    private long mCityId = DEFAULT_CITY_ID;

    private long mWidgetId;

    /**
     * Starts as an empty string rather than null, but setCityCode or a parcel that carried null
     * can make it null.
     */
    private String mCityCode = "";

    private int mCityType;

    private long mWeatherId;

    /**
     * 空构造函数
     */
    public CardInfo() {
    }

    /**
     * Constructor CardInfo
     *
     * @param source source
     */
    public CardInfo(Parcel source) {
        // The read order (widget ID, city code, city type, weather ID, city ID) is not the
        // declaration order and must mirror writeToParcel. A null parcel leaves the defaults in
        // place.
        if (source != null) {
            mWidgetId = source.readLong();
            mCityCode = source.readString();
            mCityType = source.readInt();
            mWeatherId = source.readLong();
            mCityId = source.readLong();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public long getCityId() {
        return mCityId;
    }

    public int getCityType() {
        return mCityType;
    }

    public long getWeatherId() {
        return mWeatherId;
    }

    public long getWidgetId() {
        return mWidgetId;
    }

    public void setCityCode(String cityCode) {
        this.mCityCode = cityCode;
    }

    public void setCityId(long cityId) {
        this.mCityId = cityId;
    }

    public void setCityType(int cityType) {
        this.mCityType = cityType;
    }

    public void setWeatherId(long weatherId) {
        this.mWeatherId = weatherId;
    }

    public void setWidgetId(long widgetId) {
        this.mWidgetId = widgetId;
    }

    @Override
    public String toString() {
        // Builds a bracketed one-line summary; the 1024 only sizes the builder's initial buffer.
        return new StringBuilder(1024).append(" [mCityId=")
            .append(mCityId)
            .append(",cityCode=")
            .append(mCityCode)
            .append(",cType=")
            .append(mCityType)
            .append(",widgetId=")
            .append(mWidgetId)
            .append(", mWeatherId = ")
            .append(mWeatherId)
            .append("]")
            .toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null parcel writes nothing; otherwise the write order must stay identical to the reads
        // in the Parcel constructor.
        if (dest != null) {
            dest.writeLong(mWidgetId);
            dest.writeString(mCityCode);
            dest.writeInt(mCityType);
            dest.writeLong(mWeatherId);
            dest.writeLong(mCityId);
        }
    }
}
