/*
 * Holds one hourly forecast for the secondHoursInfo table and moves it between a content-provider
 * Cursor row, a Parcel and a copy of another instance. The column-name constants are the keys the
 * Cursor constructor looks up, and writeToParcel and the Parcel constructor must list fields in
 * the same order. Several numeric fields start at -1, or at 0 for visibility. The isRainPropValid,
 * isVisibilityValid, isHumidityValid and isWindDataValid checks return false for those starting
 * values. isDayTime reads the day/night flag against the private DAY_TIME value.
 */
package com.hihonor.android.totemweather.entity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.android.totemweather.CoordinateConstants;
import com.hihonor.android.totemweather.ParseUtils;
import com.hihonor.android.totemweather.StringBuildLog;

import java.util.Objects;

/**
 * 逐小时天气信息，对应secondHoursInfo表
 */
public class WeatherSecondHourlyInfo implements Parcelable {
    /**
     * ID
     */
    public static final String ID = "_id";

    /**
     * WEATHER_ID
     */
    public static final String WEATHER_ID = "weather_id";

    /**
     * WEATHER_ICON
     */
    public static final String WEATHER_ICON = "weather_icon";

    /**
     * DATETIME
     */
    public static final String DATETIME = "date_time";

    /**
     * RAIN_PROBABILITY
     */
    public static final String RAIN_PROBABILITY = "rain_probability";

    /**
     * FEELING_TEMPERATURE
     */
    public static final String FEELING_TEMPERATURE = "feeling_temperature";

    /**
     * WIND_SPEED
     */
    public static final String WIND_SPEED = "wind_speed";

    /**
     * WIND_POWER
     */
    public static final String WIND_POWER = "wind_power";

    /**
     * WIND_DIRECTION
     */
    public static final String WIND_DIRECTION = "wind_direction";

    /**
     * RAIN_TOTAL
     */
    public static final String RAIN_TOTAL = "rain_total";

    /**
     * HUMIDITY
     */
    public static final String HUMIDITY = "humidity";

    /**
     * TEMPERATURE
     */
    public static final String TEMPERATURE = "hour_temperature";

    /**
     * UV_INDEX
     */
    public static final String UV_INDEX = "uv_index";

    /**
     * VISIBILITY
     */
    public static final String VISIBILITY = "visibility";

    /**
     * CLOUD_COVER
     */
    public static final String CLOUD_COVER = "cloud_cover";

    /**
     * PRESSURE
     */
    public static final String PRESSURE = "pressure";

    /**
     * IS_DAY_LIGHT
     */
    public static final String IS_DAY_LIGHT = "is_day_light";

    /**
     * DEW_POINT
     */
    public static final String DEW_POINT = "dew_point";

    /**
     * AQI
     */
    public static final String AQI = "aqi";

    /**
     * MOBILE_LINK
     */
    public static final String MOBILE_LINK = "mobile_link";

    /**
     * SECOND_HOURLY_VENDERID
     */
    public static final String SECOND_HOURLY_VENDERID = "second_hourly_vender_id";

    /**
     * TABLE_NAME
     */
    public static final String TABLE_NAME = "secondHoursInfo";

    /**
     * DEFAULT_ORDER
     */
    public static final String DEFAULT_ORDER = DATETIME + " ASC";

    /**
     * CONTENT_URI
     */
    public static final Uri CONTENT_URI =
            Uri.parse(
                    "content://com.hihonor.android.weather/secondHoursInfo");

    /**
     * 白天
     */
    private static final int DAY_TIME = 0;

    /**
     * 夜晚
     */
    private static final int NIGHT_TIME = 1;

    /**
     * Private log tag, used here only by the newArray size warning.
     */
    private static final String TAG = "WeatherSecondHourlyInfo";

    /**
     * CREATOR
     */
    public static final Creator<WeatherSecondHourlyInfo> CREATOR =
            new Parcelable.Creator<WeatherSecondHourlyInfo>() {
                /**
                 * createFromParcel
                 *
                 * @param parcel parcelable
                 * @return WeatherSecondHourlyInfo
                 */
                @Override
                public WeatherSecondHourlyInfo createFromParcel(final Parcel parcel) {
                    // Delegates to the protected Parcel constructor, which mirrors writeToParcel's
                    // field order.
                    return new WeatherSecondHourlyInfo(parcel);
                }

                /**
                 * newArray
                 *
                 * @param size size
                 * @return WeatherSecondHourlyInfo[]
                 */
                @Override
                public WeatherSecondHourlyInfo[] newArray(final int size) {
                    // Requests above 10240 are logged and capped, so a request for 20000 returns
                    // an array of length 10240.
                    if (size > 10240) {
                        StringBuildLog.logConcatInt("newArray size : ", size, TAG);
                        return new WeatherSecondHourlyInfo[10240];
                    }
                    // A negative size reaches this line, where Java throws
                    // NegativeArraySizeException.
                    return new WeatherSecondHourlyInfo[size];
                }
            };

    public long mWeatherId;
    public int mWeatherIcon;
    public long mDateTime;
    /**
     * Stays -1 until filled, which isRainPropValid treats as invalid. A value of 0 counts as
     * valid.
     */
    public int mRainProbability = -1;
    /**
     * The feels-like and actual temperatures start at CoordinateConstants.OFFSET_Y and OFFSET_X
     * respectively, not at 0.
     */
    public float mFeelingTemperature = CoordinateConstants.OFFSET_Y;
    public int mWindSpeed = -1;
    public int mWindPower = -1;
    public String mWindDirection = "-1";
    public float mRainTotal;
    public int mHumidity = -1;
    public float mTemp = CoordinateConstants.OFFSET_X;
    public int mUvIndex = -1;
    /**
     * 0 is both the default and an invalid value for isVisibilityValid, which requires a strictly
     * positive reading.
     */
    public float mVisibility = 0.0f;
    public int mCloudCover;
    public float mPressure = -1.0f;
    /**
     * 0 equals DAY_TIME, so a freshly built object reports daytime.
     */
    public int mIsDayLight = 0;
    public float mDewPoint;
    public int mAqi = -1;
    /**
     * Starts as an empty string rather than null, although the Cursor and Parcel paths can still
     * set it to null.
     */
    public String mMobileLink = "";
    public int mVenderId;

    /**
     * 接收属性创建对象实例时用
     */
    public WeatherSecondHourlyInfo() {
    }

    /**
     * 复制对象时用
     *
     * @param cpValue cpValue
     */
    public WeatherSecondHourlyInfo(final WeatherSecondHourlyInfo cpValue) {
        // A null argument throws NullPointerException on the first read. String references are
        // shared, which is harmless for immutable Strings.
        mWeatherIcon = cpValue.mWeatherIcon;
        mDateTime = cpValue.mDateTime;
        mRainProbability = cpValue.mRainProbability;
        mFeelingTemperature = cpValue.mFeelingTemperature;
        mWindSpeed = cpValue.mWindSpeed;
        mWindPower = cpValue.mWindPower;
        mWindDirection = cpValue.mWindDirection;
        mRainTotal = cpValue.mRainTotal;
        mHumidity = cpValue.mHumidity;
        mTemp = cpValue.mTemp;
        mUvIndex = cpValue.mUvIndex;
        mVisibility = cpValue.mVisibility;
        mCloudCover = cpValue.mCloudCover;
        mPressure = cpValue.mPressure;
        mIsDayLight = cpValue.mIsDayLight;
        mDewPoint = cpValue.mDewPoint;
        mAqi = cpValue.mAqi;
        mMobileLink = cpValue.mMobileLink;
        mVenderId = cpValue.mVenderId;
    }

    /**
     * 提供cursor的对象填充的时候用
     *
     * @param cursor cursor
     */
    @SuppressLint("Range")
    public WeatherSecondHourlyInfo(final Cursor cursor) {
        // A null cursor leaves every field at its declared default.
        if (cursor == null) {
            return;
        }
        // The cursor must sit on a row whose projection includes every listed column.
        // getColumnIndex returns -1 for an absent column, which is the case @SuppressLint("Range")
        // silences lint about.
        mWeatherId = cursor.getLong(cursor.getColumnIndex(WEATHER_ID));
        mWeatherIcon = cursor.getInt(cursor.getColumnIndex(WEATHER_ICON));
        mDateTime = cursor.getLong(cursor.getColumnIndex(DATETIME));
        mRainProbability = cursor.getInt(cursor.getColumnIndex(RAIN_PROBABILITY));
        mFeelingTemperature = cursor.getFloat(cursor.getColumnIndex(FEELING_TEMPERATURE));
        mWindSpeed = cursor.getInt(cursor.getColumnIndex(WIND_SPEED));
        mWindPower = cursor.getInt(cursor.getColumnIndex(WIND_POWER));
        mWindDirection = cursor.getString(cursor.getColumnIndex(WIND_DIRECTION));
        mRainTotal = cursor.getFloat(cursor.getColumnIndex(RAIN_TOTAL));
        mHumidity = cursor.getInt(cursor.getColumnIndex(HUMIDITY));
        mTemp = cursor.getFloat(cursor.getColumnIndex(TEMPERATURE));
        mUvIndex = cursor.getInt(cursor.getColumnIndex(UV_INDEX));
        mVisibility = cursor.getFloat(cursor.getColumnIndex(VISIBILITY));
        mCloudCover = cursor.getInt(cursor.getColumnIndex(CLOUD_COVER));
        mPressure = cursor.getFloat(cursor.getColumnIndex(PRESSURE));
        mIsDayLight = cursor.getInt(cursor.getColumnIndex(IS_DAY_LIGHT));
        mDewPoint = cursor.getFloat(cursor.getColumnIndex(DEW_POINT));
        mAqi = cursor.getInt(cursor.getColumnIndex(AQI));
        mMobileLink = cursor.getString(cursor.getColumnIndex(MOBILE_LINK));
        mVenderId = cursor.getInt(cursor.getColumnIndex(SECOND_HOURLY_VENDERID));
    }

    /**
     * 从Parcel恢复对象时用
     *
     * @param parcel parcel
     */
    protected WeatherSecondHourlyInfo(final Parcel parcel) {
        // A null parcel leaves all field defaults in place.
        if (parcel == null) {
            return;
        }
        // Reads must follow writeToParcel's order exactly, because any mismatch shifts every later
        // value onto the wrong field.
        mWeatherId = parcel.readLong();
        mWeatherIcon = parcel.readInt();
        mDateTime = parcel.readLong();
        mRainProbability = parcel.readInt();
        mFeelingTemperature = parcel.readFloat();
        mWindSpeed = parcel.readInt();
        mWindPower = parcel.readInt();
        mWindDirection = parcel.readString();
        mRainTotal = parcel.readFloat();
        mHumidity = parcel.readInt();
        mTemp = parcel.readFloat();
        mUvIndex = parcel.readInt();
        mVisibility = parcel.readFloat();
        mCloudCover = parcel.readInt();
        mPressure = parcel.readFloat();
        mIsDayLight = parcel.readInt();
        mDewPoint = parcel.readFloat();
        mAqi = parcel.readInt();
        mMobileLink = parcel.readString();
        mVenderId = parcel.readInt();
    }

    /**
     * describeContents
     *
     * @return describe
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    /**
     * isDayTime
     *
     * @return is day time
     */
    public boolean isDayTime() {
        // Only 0 means daytime. NIGHT_TIME (1) and any other value count as night.
        return mIsDayLight == DAY_TIME;
    }

    /**
     * isRainPropValid
     *
     * @return true if rain prop is valid
     */
    public boolean isRainPropValid() {
        return mRainProbability >= 0;
    }

    /**
     * isVisibilityValid
     *
     * @return true if is visibility is valid
     */
    public boolean isVisibilityValid() {
        // Strictly positive, so the 0 default and any negative reading fail.
        return mVisibility > 0;
    }

    /**
     * writeToParcel
     *
     * @param parcel parcel
     * @param flag   flag
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int flag) {
        // A null parcel causes nothing to be written.
        if (parcel == null) {
            return;
        }
        // This order is the format the Parcel constructor reads back, so both must change
        // together.
        parcel.writeLong(mWeatherId);
        parcel.writeInt(mWeatherIcon);
        parcel.writeLong(mDateTime);
        parcel.writeInt(mRainProbability);
        parcel.writeFloat(mFeelingTemperature);
        parcel.writeInt(mWindSpeed);
        parcel.writeInt(mWindPower);
        parcel.writeString(mWindDirection);
        parcel.writeFloat(mRainTotal);
        parcel.writeInt(mHumidity);
        parcel.writeFloat(mTemp);
        parcel.writeInt(mUvIndex);
        parcel.writeFloat(mVisibility);
        parcel.writeInt(mCloudCover);
        parcel.writeFloat(mPressure);
        parcel.writeInt(mIsDayLight);
        parcel.writeFloat(mDewPoint);
        parcel.writeInt(mAqi);
        parcel.writeString(mMobileLink);
        parcel.writeInt(mVenderId);
    }

    /**
     * isWindDataValid
     *
     * @return true if wind data is valid
     */
    public boolean isWindDataValid() {
        // All four conditions must hold: speed must be 0 or more, and the direction must not be
        // null, empty, the literal "-1", or whatever ParseUtils.getWindDirectionCode returns for
        // "-1". A fresh object fails on both speed and direction.
        return mWindSpeed > -1
                   && !TextUtils.isEmpty(mWindDirection)
                   && !Objects.equals(mWindDirection, "-1")
                   && !Objects.equals(mWindDirection, ParseUtils.getWindDirectionCode("-1"));
    }

    /**
     * isHumidityValid
     *
     * @return true if is humidity is valid
     */
    public boolean isHumidityValid() {
        // The -1 default fails this check, while 0 passes.
        return mHumidity > -1;
    }
}
