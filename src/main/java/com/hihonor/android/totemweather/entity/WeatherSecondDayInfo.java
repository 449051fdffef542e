/*
 * Holds one day's forecast for the secondDayInfo table and moves it between a content-provider
 * Cursor row, a Bundle, a JSON payload and a Parcel. The column-name constants serve as both
 * database column names and Bundle keys, so renaming one changes what the Cursor constructor and
 * setWeatherSecondDayInfo read. writeToParcel and the Parcel constructor must handle fields in the
 * same order, including mLat, mSunSet and mSunRise, which the Cursor, Bundle and JSON paths never
 * set. tempFahrenheitToCelsius changes the temperatures in place, and each further call converts
 * them again.
 */
package com.hihonor.android.totemweather.entity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.hihonor.android.totemweather.CoordinateConstants;
import com.hihonor.android.totemweather.ParseUtils;
import com.hihonor.android.totemweather.StringBuildLog;

import org.json.JSONObject;

/**
 * 第二天天气信息，对应secondDayInfo表
 */
public final class WeatherSecondDayInfo implements BaseColumns, Parcelable {
    /**
     * URI
     */
    public static final Uri CONTENT_URI =
            Uri.parse(
                    "content://com.hihonor.android.weather/secondDayInfo");

    /**
     * DEFAULT_ORDER
     */
    public static final String DEFAULT_ORDER = "day_index ASC";

    /**
     * RAIN_PROBABILITY
     */
    public static final String RAIN_PROBABILITY = "rain_probability";

    /**
     * HIGH_TEMPERATURE
     */
    public static final String HIGH_TEMPERATURE = "high_temp";

    /**
     * LOW_TEMPERATURE
     */
    public static final String LOW_TEMPERATURE = "low_temp";

    /**
     * AIR_QUALITY_VALUE
     */
    public static final String AIR_QUALITY_VALUE = "air_quality_value";

    /**
     * WIND_POWER
     */
    public static final String WIND_POWER = "wind_power";

    /**
     * WIND_SPEED
     */
    public static final String WIND_SPEED = "wind_speed";

    /**
     * WIND_DIRECTION
     */
    public static final String WIND_DIRECTION = "wind_direction";

    /**
     * MOON_TYPE
     */
    public static final String MOON_TYPE = "moon_type";

    /**
     * MOBILE_LINK
     */
    public static final String MOBILE_LINK = "mobile_link";

    /**
     * SECOND_DAY_VENDERID
     */
    public static final String SECOND_DAY_VENDERID = "second_day_vender_id";

    /**
     * DAY_INDEX
     */
    public static final String DAY_INDEX = "day_index";

    /**
     * OBSERVER_DATE
     */
    public static final String OBSERVER_DATE = "obs_date";

    /**
     * DAY_WEATHER_ICON
     */
    public static final String DAY_WEATHER_ICON = "day_weather_icon";

    /**
     * NIGHT_WEATHER_ICON
     */
    public static final String NIGHT_WEATHER_ICON = "night_weather_icon";

    /**
     * DAY_WEATHER_TEXT
     */
    public static final String DAY_WEATHER_TEXT = "day_weather_text";

    /**
     * NIGHT_WEATHER_TEXT
     */
    public static final String NIGHT_WEATHER_TEXT = "night_weather_text";

    /**
     * WEATHER_INFO_ID
     */
    public static final String WEATHER_INFO_ID = "weather_info_id";

    /**
     * TABLE_NAME
     */
    public static final String TABLE_NAME = "secondDayInfo";
    /**
     * Offset and ratio for C = (F - 32) × 5/9; for 212°F this gives (212 - 32) × 0.5555556 ≈ 100.
     */
    private static final float FAHRENHEIT_TO_CELSIUS_CONSTANT = 32.0f;
    private static final float FAHRENHEIT_TO_CELSIUS_RATIO = 0.5555556f;

    /**
     * Private log tag, used here only by the newArray size warning.
     */
    private static final String TAG = "WeatherSecondDayInfo";

    /**
     * CREATOR
     */
    public static final Parcelable.Creator<WeatherSecondDayInfo> CREATOR = new Parcelable.Creator<WeatherSecondDayInfo>() {
        /**
         * createFromParcel
         *
         * @param parcel parcel
         * @return WeatherSecondDayInfo
         */
        @Override
        public WeatherSecondDayInfo createFromParcel(final Parcel parcel) {
            // Delegates to the protected Parcel constructor, which reads fields in the order
            // writeToParcel wrote them.
            return new WeatherSecondDayInfo(parcel);
        }

        /**
         * newArray
         *
         * @param size size
         * @return array
         */
        @Override
        public WeatherSecondDayInfo[] newArray(final int size) {
            // Requests above 10240 are logged and capped, so the caller can get an array shorter
            // than it asked for: a size of 20000 yields an array of length 10240.
            if (size > 10240) {
                StringBuildLog.logConcatInt("newArray size : ", size, TAG);
                return new WeatherSecondDayInfo[10240];
            }
            // A negative size still reaches this line, where Java throws
            // NegativeArraySizeException.
            return new WeatherSecondDayInfo[size];
        }
    };

    public int mDayIndex;
    public long mObsDate;
    public int mDayWeatherId;
    public int mNightWeatherId;
    /**
     * Starts at -1 rather than 0, so an object that no source has filled keeps a negative value.
     * The JSON path overwrites it only when a conditionDay object is present.
     */
    public float mRainProbability = -1f;
    public String mDayWeatherText;
    public String mNightWeatherText;
    /**
     * Both temperatures start at CoordinateConstants.OFFSET_X, so an unfilled object holds that
     * value rather than 0.
     */
    public float mHighTemperature = CoordinateConstants.OFFSET_X;
    public float mLowTemperature = CoordinateConstants.OFFSET_X;
    /**
     * Air quality, wind power, wind speed and wind direction also start at -1 (or the string
     * "-1"), not at Java's zero defaults.
     */
    public long mAirQualityValue = -1L;
    public int mWindPower = -1;
    public int mWindSpeed = -1;
    public String mWindDirection = "-1";
    public int mMoonType;
    public String mMobileLink;
    public int mVenderId;

    public String mLat; // 纬度，不存数据库
    /**
     * Like mLat, the sunrise and sunset values travel only through the copy constructor and the
     * Parcel. equals ignores all three.
     */
    public long mSunRise;
    public long mSunSet;

    /**
     * 接收属性创建对象实例时用
     */
    public WeatherSecondDayInfo() {
    }

    /**
     * 复制对象时用
     *
     * @param info info
     */
    public WeatherSecondDayInfo(final WeatherSecondDayInfo info) {
        // Copies every field, including mLat and the sun times. String references are shared,
        // which is harmless because Strings are immutable. A null argument throws
        // NullPointerException on the first read.
        mDayIndex = info.mDayIndex;
        mObsDate = info.mObsDate;
        mDayWeatherId = info.mDayWeatherId;
        mNightWeatherId = info.mNightWeatherId;
        mRainProbability = info.mRainProbability;
        mDayWeatherText = info.mDayWeatherText;
        mNightWeatherText = info.mNightWeatherText;
        mHighTemperature = info.mHighTemperature;
        mLowTemperature = info.mLowTemperature;
        mAirQualityValue = info.mAirQualityValue;
        mWindPower = info.mWindPower;
        mWindSpeed = info.mWindSpeed;
        mWindDirection = info.mWindDirection;
        mMoonType = info.mMoonType;
        mMobileLink = info.mMobileLink;
        mVenderId = info.mVenderId;
        mLat = info.mLat;
        mSunRise = info.mSunRise;
        mSunSet = info.mSunSet;
    }

    /**
     * 提供cursor的对象填充的时候用
     *
     * @param cursor cursor
     */
    @SuppressLint("Range")
    public WeatherSecondDayInfo(final Cursor cursor) {
        // A null cursor leaves every field at its declared default.
        if (cursor == null) {
            return;
        }
        // Each column is looked up by name, so the cursor must sit on a row and its projection
        // must include every listed column. getColumnIndex returns -1 for an absent column, which
        // is the case @SuppressLint("Range") keeps lint from flagging.
        mDayIndex = cursor.getInt(cursor.getColumnIndex(DAY_INDEX));
        mObsDate = cursor.getLong(cursor.getColumnIndex(OBSERVER_DATE));
        mDayWeatherId = cursor.getInt(cursor.getColumnIndex(DAY_WEATHER_ICON));
        mNightWeatherId = cursor.getInt(cursor.getColumnIndex(NIGHT_WEATHER_ICON));
        mRainProbability = cursor.getFloat(cursor.getColumnIndex(RAIN_PROBABILITY));
        mDayWeatherText = cursor.getString(cursor.getColumnIndex(DAY_WEATHER_TEXT));
        mNightWeatherText = cursor.getString(cursor.getColumnIndex(NIGHT_WEATHER_TEXT));
        mHighTemperature = cursor.getFloat(cursor.getColumnIndex(HIGH_TEMPERATURE));
        mLowTemperature = cursor.getFloat(cursor.getColumnIndex(LOW_TEMPERATURE));
        mAirQualityValue = cursor.getLong(cursor.getColumnIndex(AIR_QUALITY_VALUE));
        mWindPower = cursor.getInt(cursor.getColumnIndex(WIND_POWER));
        mWindSpeed = cursor.getInt(cursor.getColumnIndex(WIND_SPEED));
        mWindDirection = cursor.getString(cursor.getColumnIndex(WIND_DIRECTION));
        mMoonType = cursor.getInt(cursor.getColumnIndex(MOON_TYPE));
        mMobileLink = cursor.getString(cursor.getColumnIndex(MOBILE_LINK));
        mVenderId = cursor.getInt(cursor.getColumnIndex(SECOND_DAY_VENDERID));
    }

    /**
     * 从Parcel恢复对象时用
     *
     * @param parcel parcel
     */
    protected WeatherSecondDayInfo(final Parcel parcel) {
        // A null parcel leaves all field defaults in place.
        if (parcel == null) {
            return;
        }
        // Reads must follow writeToParcel exactly, because a single mismatch shifts every later
        // value onto the wrong field.
        mDayIndex = parcel.readInt();
        mObsDate = parcel.readLong();
        mDayWeatherId = parcel.readInt();
        mNightWeatherId = parcel.readInt();
        mRainProbability = parcel.readFloat();
        mDayWeatherText = parcel.readString();
        mNightWeatherText = parcel.readString();
        mHighTemperature = parcel.readFloat();
        mLowTemperature = parcel.readFloat();
        mAirQualityValue = parcel.readLong();
        mWindPower = parcel.readInt();
        mWindSpeed = parcel.readInt();
        mWindDirection = parcel.readString();
        mMoonType = parcel.readInt();
        mMobileLink = parcel.readString();
        mVenderId = parcel.readInt();
        mLat = parcel.readString();
        // mSunSet is read before mSunRise, mirroring the write order at the end of writeToParcel.
        mSunSet = parcel.readLong();
        mSunRise = parcel.readLong();
    }

    /**
     * setWeatherSecondDayInfo
     *
     * @param bundle bundle
     */
    public void setWeatherSecondDayInfo(final Bundle bundle) {
        // A null bundle leaves the object unchanged.
        if (bundle == null) {
            return;
        }
        // Bundle getters return 0, 0L, 0f or null for missing keys. A missing entry therefore
        // overwrites a declared default such as -1 with zero. Only the moon type passes an
        // explicit fallback of -1.
        mDayIndex = bundle.getInt(DAY_INDEX);
        mObsDate = bundle.getLong(OBSERVER_DATE);
        mDayWeatherId = bundle.getInt(DAY_WEATHER_ICON);
        mNightWeatherId = bundle.getInt(NIGHT_WEATHER_ICON);
        mRainProbability = bundle.getFloat(RAIN_PROBABILITY);
        mDayWeatherText = bundle.getString(DAY_WEATHER_TEXT);
        mNightWeatherText = bundle.getString(NIGHT_WEATHER_TEXT);
        mHighTemperature = bundle.getFloat(HIGH_TEMPERATURE);
        mLowTemperature = bundle.getFloat(LOW_TEMPERATURE);
        mAirQualityValue = bundle.getLong(AIR_QUALITY_VALUE);
        mWindPower = bundle.getInt(WIND_POWER);
        mWindSpeed = bundle.getInt(WIND_SPEED);
        mWindDirection = bundle.getString(WIND_DIRECTION);
        mMoonType = bundle.getInt(MOON_TYPE, -1);
        mMobileLink = bundle.getString(MOBILE_LINK);
        mVenderId = bundle.getInt(SECOND_DAY_VENDERID);
    }

    /**
     * parseBigSecondDayInfo
     *
     * @param jsonObject jsonObject
     */
    public void parseBigSecondDayInfo(final JSONObject jsonObject) {
        // A null object returns early and leaves every field as it was.
        if (jsonObject == null) {
            return;
        }
        // optLong yields 0 when "publictime" is absent.
        mObsDate = jsonObject.optLong("publictime");
        final JSONObject dayWeatherInfo = jsonObject.optJSONObject("conditionDay");
        // Weather id, rain probability and wind data come only from the day block. Without
        // conditionDay those fields keep their earlier values.
        if (dayWeatherInfo != null) {
            mDayWeatherId = dayWeatherInfo.optInt("weatherid");
            // org.json's optDouble returns NaN for a missing or non-numeric "rainProb", so the
            // field can become NaN rather than -1.
            mRainProbability = (float) dayWeatherInfo.optDouble("rainProb");
            mWindPower = dayWeatherInfo.optInt("windlevel");
            mWindSpeed = dayWeatherInfo.optInt("windspeed");
            // The raw "winddir" text is not stored directly; it passes through
            // ParseUtils.getWindDirectionCode first.
            mWindDirection = ParseUtils.getWindDirectionCode(dayWeatherInfo.optString("winddir"));
        }
        final JSONObject nightWeatherInfo = jsonObject.optJSONObject("conditionNight");
        if (nightWeatherInfo != null) {
            // Only the weather id is taken from the night block.
            mNightWeatherId = nightWeatherInfo.optInt("weatherid");
        }
        // optInt truncates a fractional value, so 23.7 becomes 23, and falls back to -212 when
        // "maxtemp" is missing or not numeric. The result is then passed through
        // ParseUtils.toFahrenheit. The low temperature follows the same two steps.
        mHighTemperature = jsonObject.optInt("maxtemp", -212); // 默认设置-212
        mHighTemperature = ParseUtils.toFahrenheit(mHighTemperature);
        mLowTemperature = jsonObject.optInt("mintemp", -212);
        mLowTemperature = ParseUtils.toFahrenheit(mLowTemperature);
        // Falls back to -1, the same value as the field's declared default.
        mAirQualityValue = jsonObject.optLong("aqi", -1); // 空气质量值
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
     * equals
     *
     * @param object object
     * @return equal
     */
    @Override
    public boolean equals(final Object object) {
        // An object always equals itself, even when its rain probability is NaN.
        if (this == object) {
            return true;
        }
        if (object instanceof WeatherSecondDayInfo) {
            final WeatherSecondDayInfo info = (WeatherSecondDayInfo) object;
            // Day index, date and both weather ids are checked first, then the rest. Text fields
            // are compared null-safely and ignoring case, and floats with ==, so two distinct
            // objects whose rain probability is NaN are never equal. mLat, mSunRise and mSunSet
            // take no part in the comparison.
            return this.mDayIndex != info.mDayIndex ? false
                       : this.mObsDate != info.mObsDate ? false
                             : this.mDayWeatherId != info.mDayWeatherId ? false
                                   : this.mNightWeatherId != info.mNightWeatherId ? false
                                         : this.mRainProbability == info.mRainProbability
                                           && checkEqualIgnoreCase(this.mDayWeatherText,
                                               info.mDayWeatherText)
                                           && checkEqualIgnoreCase(this.mNightWeatherText,
                                               info.mNightWeatherText)
                                           && this.mHighTemperature == info.mHighTemperature
                                           && this.mLowTemperature == info.mLowTemperature
                                           && this.mAirQualityValue == info.mAirQualityValue
                                           && this.mWindPower == info.mWindPower
                                           && this.mWindSpeed == info.mWindSpeed
                                           && checkEqualIgnoreCase(this.mWindDirection,
                                               info.mWindDirection)
                                           && this.mMoonType == info.mMoonType
                                           && checkEqualIgnoreCase(this.mMobileLink,
                                               info.mMobileLink)
                                           && this.mVenderId == info.mVenderId;
        } else {
            return false;
        }
    }

    /**
     * hashCode
     *
     * @return hashcode
     */
    @Override
    public int hashCode() {
        // Uses only mDayIndex, which stays consistent with equals because equal objects always
        // share that index. All entries for the same day land in the same hash bucket.
        return mDayIndex;
    }

    /**
     * Check Equal Ignore Case
     *
     * @param sourceStr sourceStr
     * @param targetStr targetStr
     * @return true if both strings is equal ignoring case
     */
    private static boolean checkEqualIgnoreCase(final String sourceStr, final String targetStr) {
        // Both null gives true, and exactly one null gives false. "Rain" and "rain" count as
        // equal.
        if (sourceStr != null) {
            return sourceStr.equalsIgnoreCase(targetStr);
        }
        return targetStr == null;
    }

    /**
     * Fahrenheit To Centigrade
     */
    public void tempFahrenheitToCelsius() {
        // Each call converts again from the current value: 212 becomes 100 on the first call and
        // about 37.8 on a second.
        mHighTemperature =
                (mHighTemperature - FAHRENHEIT_TO_CELSIUS_CONSTANT) * FAHRENHEIT_TO_CELSIUS_RATIO;
        mLowTemperature =
                (mLowTemperature - FAHRENHEIT_TO_CELSIUS_CONSTANT) * FAHRENHEIT_TO_CELSIUS_RATIO;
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
        // This order is the wire format that the Parcel constructor reads back, so any change must
        // be made in both places.
        parcel.writeInt(mDayIndex);
        parcel.writeLong(mObsDate);
        parcel.writeInt(mDayWeatherId);
        parcel.writeInt(mNightWeatherId);
        parcel.writeFloat(mRainProbability);
        parcel.writeString(mDayWeatherText);
        parcel.writeString(mNightWeatherText);
        parcel.writeFloat(mHighTemperature);
        parcel.writeFloat(mLowTemperature);
        parcel.writeLong(mAirQualityValue);
        parcel.writeInt(mWindPower);
        parcel.writeInt(mWindSpeed);
        parcel.writeString(mWindDirection);
        parcel.writeInt(mMoonType);
        parcel.writeString(mMobileLink);
        parcel.writeInt(mVenderId);
        parcel.writeString(mLat);
        // The sunset value goes before sunrise, matching the read order.
        parcel.writeLong(mSunSet);
        parcel.writeLong(mSunRise);
    }
}
