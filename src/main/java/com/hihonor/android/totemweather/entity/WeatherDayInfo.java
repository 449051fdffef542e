/*
 * Describes one forecast day as a mutable record with public fields that Android can pass between
 * components as a Parcelable. It also defines the column names, MIME types and content URI of the
 * table that stores these records. Per-day values such as sun and moon times, glow windows,
 * humidity and life-index texts sit on the outer object. The temperatures, icon, texts, wind and
 * rain of the day half and of the night half each sit in a nested WeatherDayDataInfo. An instance
 * is filled in one of three ways: the no-argument constructor followed by the Bundle setters, the
 * copy constructor, or unmarshalling from a Parcel written by writeToParcel, whose field order
 * both classes must keep in step. Validation methods flag out-of-range or inverted temperatures
 * and a sunrise that is not before sunset, and the nested class can convert its temperatures from
 * Fahrenheit in place and strip quote-like characters from its texts.
 */
package com.hihonor.android.totemweather.entity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.hihonor.android.totemweather.CoordinateConstants;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StringBuildLog;

import java.util.Objects;

/**
 * Weather day info
 */
public final class WeatherDayInfo implements BaseColumns, Parcelable {
    /**
     * Day info table name
     */
    public static final String TABLE_NAME = "weatherDayInfo";

    /**
     * Day index
     */
    public static final String DAY_INDEX = "day_index";

    /**
     * Observation date
     */
    public static final String OBSERVER_DATE = "obs_date";

    /**
     * Moon type
     */
    public static final String MOON_TYPE = "moon_type";

    /**
     * Day code
     */
    public static final String DAY_CODE = "day_code";

    /**
     * Sun rise time
     */
    public static final String SUN_RISE_TIME = "sun_rise_time";

    /**
     * Sun set time
     */
    public static final String SUN_SET_TIME = "sun_set_time";

    /**
     * moon rise time
     */
    public static final String MOON_RISE_TIME = "moon_rise_time";

    /**
     * moon set time
     */
    public static final String MOON_SET_TIME = "moon_set_time";

    /**
     * air quality value
     */
    public static final String AIR_QUALITY_VALUE = "air_quality_value";

    /**
     * mobile link
     */
    public static final String MOBILE_LINK = "mobile_link";

    /**
     * Weather icon
     */
    public static final String WEATHER_ICON = "weather_icon";

    /**
     * Life Index
     */
    public static final String LIFE_INDEX_LIST = "life_index_list";

    /**
     * High temperature
     */
    public static final String HIGH_TEMPERATURE = "high_temp";

    /**
     * Low temperature
     */
    public static final String LOW_TEMPERATURE = "low_temp";

    /**
     * Text long
     */
    public static final String TEXT_LONG = "text_long";

    /**
     * Text short
     */
    public static final String TEXT_SHORT = "text_short";

    /**
     * Wind direction
     */
    public static final String WIND_DIRECTION = "wind_direction";

    /**
     * Wind speed value
     */
    public static final String WIND_SPEED_VALUE = "wind_speed_value";

    /**
     * Wind speed
     */
    public static final String WIND_SPEED = "wind_speed";

    /**
     * Night weather icon
     */
    public static final String NIGHT_WEATHER_ICON = "night_weather_icon";

    /**
     * Night high temperature
     */
    public static final String NIGHT_HIGH_TEMPERATURE = "night_high_temp";

    /**
     * Night low temperature
     */
    public static final String NIGHT_LOW_TEMPERATURE = "night_low_temp";

    /**
     * Night text long
     */
    public static final String NIGHT_TEXT_LONG = "night_text_long";

    /**
     * Night text short
     */
    public static final String NIGHT_TEXT_SHORT = "night_text_short";

    /**
     * Night wind direction
     */
    public static final String NIGHT_WIND_DIRECTION = "night_wind_direction";

    /**
     * Night wind speed
     */
    public static final String NIGHT_WIND_SPEED = "night_wind_speed";

    /**
     * Day rain prob
     */
    public static final String DAY_RAIN_PROBABILITY = "day_rain_prob";

    /**
     * Night rain prob
     */
    public static final String NIGHT_RAIN_PROBABILITY = "night_rain_prob";

    /**
     * Rain prob
     */
    public static final String RAIN_PROBABILITY = "rain_prob";

    /**
     * Day precipitation probability
     */
    public static final String DAY_PRECIPITATION_PROBABILITY = "day_precipitation_probability";

    /**
     * Night precipitation probability
     */
    public static final String NIGHT_PRECIPITATION_PROBABILITY = "night_precipitation_probability";

    /**
     * Precipitation probability
     */
    public static final String PRECIPITATION_PROBABILITY = "precipitation_probability";

    /**
     * Day liquid total
     */
    public static final String DAY_LIQUID_TOTAL = "day_liquid_total";

    /**
     * Night liquid total
     */
    public static final String NIGHT_LIQUID_TOTAL = "night_liquid_total";

    /**
     * Liquid total
     */
    public static final String LIQUID_TOTAL = "liquid_total";

    /**
     * Dress info
     */
    public static final String DRESS_INFO = "dress_info";

    /**
     * Cold info
     */
    public static final String COLD_INFO = "cold_info";

    /**
     * Sport info
     */
    public static final String SPORT_INFO = "sport_info";

    /**
     * Wash car info
     */
    public static final String WASH_CAR_INFO = "wash_car_info";

    /**
     * Self driving info
     */
    public static final String SELF_DRIVING_INFO = "self_driving_info";

    /**
     * Sport info ovs
     */
    public static final String SPORT_INFO_OVS = "sport_info_ovs";

    /**
     * Cold info ovs
     */
    public static final String COLD_INFO_OVS = "cold_info_ovs";

    /**
     * Flight delay info
     */
    public static final String FLIGHT_DELAY_INFO = "flight_delay_info";

    /**
     * Uv index
     */
    public static final String UV_INDEX = "uv_index";

    /**
     * Morning glow start
     */
    public static final String MORNING_GLOW_START = "morning_glow_start";

    /**
     * Morning glow end
     */
    public static final String MORNING_GLOW_END = "morning_glow_end";

    /**
     * Morning glow prob
     */
    public static final String MORNING_GLOW_PROB = "morning_glow_prob";

    /**
     * Morning glow quality
     */
    public static final String MORNING_GLOW_QUALITY = "morning_glow_quality";

    /**
     * Evening glow start
     */
    public static final String EVENING_GLOW_START = "evening_glow_start";

    /**
     * Evening glow end
     */
    public static final String EVENING_GLOW_END = "evening_glow_end";

    /**
     * Evening glow prob
     */
    public static final String EVENING_GLOW_PROB = "evening_glow_prob";

    /**
     * Evening glow quality
     */
    public static final String EVENING_GLOW_QUALITY = "evening_glow_quality";

    /**
     * Humidity
     */
    public static final String HUMIDITY = "humidity";

    /**
     * Visibility
     */
    public static final String VISIBILITY = "visibility";

    /**
     * Pressure
     */
    public static final String PRESSURE = "pressure";

    /**
     * Cloud cover
     */
    public static final String CLOUD_COVER = "cloud_cover";

    /**
     * real feel temp max
     */
    public static final String REAL_FEEL_TEMP_MAX = "feel_temp_max";

    /**
     * real feel temp min
     */
    public static final String REAL_FEEL_TEMP_MIN = "feel_temp_min";

    /**
     * Weather info id
     */
    public static final String WEATHER_INFO_ID = "weather_info_id";

    /**
     * content provider directory mime type
     */
    public static final String CONTENT_DIR_TYPE_WEATHERDAY = "vnd.android.cursor.dir/vnd.honor.weatherday";

    /**
     * content provider single item mime type
     */
    public static final String CONTENT_ITEM_TYPE_WEATHERDAY = "vnd.android.cursor.item/vnd.honor.weatherday";

    /**
     * content provider url
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.weather/" + TABLE_NAME);

    /**
     * life index for dress
     */
    public static final int LIFE_INDEX_DRESS = 1;

    /**
     * life index for cold
     */
    public static final int LIFE_INDEX_COLD = 2;

    /**
     * life index for sport
     */
    public static final int LIFE_INDEX_SPORT = 3;

    /**
     * life index for wash car
     */
    public static final int LIFE_INDEX_WASH_CAR = 4;

    /**
     * life index for self driving
     */
    public static final int LIFE_INDEX_SELF_DRIVING = 5;

    /**
     * life index for sport overseas
     */
    public static final int LIFE_INDEX_SPORT_OVS = 6;

    /**
     * life index for cold overseas
     */
    public static final int LIFE_INDEX_COLD_OVS = 7;

    /**
     * life index for flight delay
     */
    public static final int LIFE_INDEX_FLIGHT_DELAY = 8;

    /**
     * The constant HIGHT_TOP_T.
     */
    public static final int HIGHT_TOP_T = 212;
    /**
     * The constant LOW_TOP_T.
     */
    public static final int LOW_TOP_T = -212;
    /**
     * Marker for "no value" in float fields; mPressure starts with it.
     */
    private static final float INVALID_VALUE_FLOAT = -1.0f;
    /**
     * Marker for "no value" in int and long fields such as moon type, UV index, glow times and
     * humidity, so a fresh object can be told apart from one whose values are really 0.
     */
    private static final int INVALID_VALUE_INT = -1;
    /**
     * Log tag shared with the nested class, whose newArray and temperature checks also log under
     * it.
     */
    private static final String TAG = "WeatherDayInfo";
    /**
     * Celsius is computed as ratio times (F minus this constant); the ratio below is 5/9 rounded
     * to a float, so 50 °F gives 0.5555556 × 18 = 10.0 °C.
     */
    private static final float FAHRENHEIT_TO_CELSIUS_CONSTANT = 32.0f;
    private static final float FAHRENHEIT_TO_CELSIUS_RATIO = 0.5555556f;
    /**
     * Factory used by Android's Parcelable machinery; createFromParcel hands the parcel to the
     * Parcel constructor, which reads the fields in writeToParcel's order.
     */
    public static final Creator<WeatherDayInfo> CREATOR = new Creator<WeatherDayInfo>() {
        @Override
        public WeatherDayInfo createFromParcel(Parcel in) {
            return new WeatherDayInfo(in);
        }

        @Override
        public WeatherDayInfo[] newArray(int size) {
            // Requests above 10240 are logged and clamped, so a caller asking for 20000 gets an
            // array of length 10240 and must not assume the length equals the requested size.
            int maxSize = 10240;
            if (size > maxSize) {
                StringBuildLog.logConcatInt("newArray size : ", size, TAG);
                return new WeatherDayInfo[maxSize];
            }
            // Sizes up to the cap are honoured as given; a negative size still throws
            // NegativeArraySizeException from the allocation itself.
            return new WeatherDayInfo[size];
        }
    };

    /**
     * Day index
     */
    public int mDayIndex;

    /**
     * DayCode
     */
    public String mDayCode;

    /**
     * Moon type
     */
    public int mMoonType = INVALID_VALUE_INT;

    /**
     * observation date
     */
    public long mObsDate;

    /**
     * Sun rise time
     */
    public long mSunRise = 0;

    /**
     * Sun set time
     */
    public long mSunSet = 0;

    /**
     * Moon rise time
     */
    public long mMoonRise = 0;

    /**
     * Moon set time
     */
    public long mMoonSet = 0;

    /**
     * mobile link
     */
    public String mMobileLink;

    /**
     * day data
     */
    public WeatherDayDataInfo mDayTimeInfo;

    /**
     * night data
     */
    public WeatherDayDataInfo mNightTimeInfo;

    /**
     * dress info
     */
    public String mDressInfo;

    /**
     * cold info
     */
    public String mColdInfo;

    /**
     * sport info
     */
    public String mSportInfo;

    /**
     * wash car info
     */
    public String mWashCarInfo;

    /**
     * self driving info
     */
    public String mSelfDrivingInfo;

    /**
     * cold info ovs
     */
    public String mColdInfoOvs;

    /**
     * sport info ovs
     */
    public String mSportInfoOvs;

    /**
     * flight delay info
     */
    public String mFlightDelayInfo;

    /**
     * life index list
     */
    public String mLifeIndexList;

    /**
     * air quality value
     */
    public long mAirQualityValue = INVALID_VALUE_INT;

    /**
     * Uv index
     */
    public int mUvIndex = INVALID_VALUE_INT;

    /**
     * Morning glow start
     */
    public long mMorningGlowStart = INVALID_VALUE_INT;

    /**
     * Morning glow end
     */
    public long mMorningGlowEnd = INVALID_VALUE_INT;

    /**
     * Morning glow prob
     */
    public int mMorningGlowProb = INVALID_VALUE_INT;

    /**
     * Morning glow quality
     */
    public int mMorningGlowQuality = INVALID_VALUE_INT;

    /**
     * Evening glow start
     */
    public long mEveningGlowStart = INVALID_VALUE_INT;

    /**
     * Evening glow end
     */
    public long mEveningGlowEnd = INVALID_VALUE_INT;

    /**
     * Evening glow prob
     */
    public int mEveningGlowProb = INVALID_VALUE_INT;

    /**
     * Evening glow quality
     */
    public int mEveningGlowQuality = INVALID_VALUE_INT;

    /**
     * humidity
     */
    public int mHumidity = INVALID_VALUE_INT;

    /**
     * visibility
     */
    public float mVisibility = 0;

    /**
     * pressure
     */
    public float mPressure = INVALID_VALUE_FLOAT;

    /**
     * cloud cover
     */
    public int mCloudCover = INVALID_VALUE_INT;

    /**
     * real feel temperature lower limit
     */
    public float mFeelTempMin = CoordinateConstants.OFFSET_Y;

    /**
     * real feel temperature upper limit
     */
    public float mFeelTempMax = CoordinateConstants.OFFSET_Y;

    /**
     * wind speed value
     */
    public int mWindSpeedValue = INVALID_VALUE_INT;

    /**
     * Constructor
     */
    public WeatherDayInfo() {
        // Only this constructor creates the day and night halves, so objects built here never hit
        // a null in isDayTempError, isNightTempError or toString.
        this.mDayTimeInfo = new WeatherDayDataInfo();
        this.mNightTimeInfo = new WeatherDayDataInfo();
    }

    /**
     * Copy constructor
     *
     * @param otherDayInfo weatherDayInfo
     */
    public WeatherDayInfo(WeatherDayInfo otherDayInfo) {
        // Copies every field of the source; a null source throws NullPointerException on this
        // first read. Strings are immutable, so sharing their references is enough.
        this.mDayIndex = otherDayInfo.mDayIndex;
        this.mObsDate = otherDayInfo.mObsDate;
        this.mMoonType = otherDayInfo.mMoonType;
        this.mDayCode = otherDayInfo.mDayCode;
        this.mSunRise = otherDayInfo.mSunRise;
        this.mSunSet = otherDayInfo.mSunSet;
        this.mMoonRise = otherDayInfo.mMoonRise;
        this.mMoonSet = otherDayInfo.mMoonSet;
        this.mAirQualityValue = otherDayInfo.mAirQualityValue;
        this.mMobileLink = otherDayInfo.mMobileLink;
        // Each half is copied through WeatherDayDataInfo's copy constructor, so the copy owns
        // separate instances and changing one object's day data leaves the other's alone. A null
        // half in the source stays null here, because this constructor does not create default
        // halves.
        if (otherDayInfo.mDayTimeInfo != null) {
            this.mDayTimeInfo = new WeatherDayDataInfo(otherDayInfo.mDayTimeInfo);
        }
        if (otherDayInfo.mNightTimeInfo != null) {
            this.mNightTimeInfo = new WeatherDayDataInfo(otherDayInfo.mNightTimeInfo);
        }
        // The target field also starts as null, so the result is the same whether or not the
        // source value is null.
        if (otherDayInfo.mDressInfo != null) {
            this.mDressInfo = otherDayInfo.mDressInfo;
        }
        if (otherDayInfo.mColdInfo != null) {
            this.mColdInfo = otherDayInfo.mColdInfo;
        }
        if (otherDayInfo.mSportInfo != null) {
            this.mSportInfo = otherDayInfo.mSportInfo;
        }
        if (otherDayInfo.mWashCarInfo != null) {
            this.mWashCarInfo = otherDayInfo.mWashCarInfo;
        }
        if (otherDayInfo.mSelfDrivingInfo != null) {
            this.mSelfDrivingInfo = otherDayInfo.mSelfDrivingInfo;
        }
        if (otherDayInfo.mColdInfoOvs != null) {
            this.mColdInfoOvs = otherDayInfo.mColdInfoOvs;
        }
        if (otherDayInfo.mSportInfoOvs != null) {
            this.mSportInfoOvs = otherDayInfo.mSportInfoOvs;
        }
        if (otherDayInfo.mFlightDelayInfo != null) {
            this.mFlightDelayInfo = otherDayInfo.mFlightDelayInfo;
        }
        if (otherDayInfo.mLifeIndexList != null) {
            this.mLifeIndexList = otherDayInfo.mLifeIndexList;
        }
        // The remaining numeric fields are copied unconditionally, so marker values such as -1
        // carry over unchanged.
        this.mUvIndex = otherDayInfo.mUvIndex;
        this.mMorningGlowStart = otherDayInfo.mMorningGlowStart;
        this.mMorningGlowEnd = otherDayInfo.mMorningGlowEnd;
        this.mMorningGlowProb = otherDayInfo.mMorningGlowProb;
        this.mMorningGlowQuality = otherDayInfo.mMorningGlowQuality;
        this.mEveningGlowStart = otherDayInfo.mEveningGlowStart;
        this.mEveningGlowEnd = otherDayInfo.mEveningGlowEnd;
        this.mEveningGlowProb = otherDayInfo.mEveningGlowProb;
        this.mEveningGlowQuality = otherDayInfo.mEveningGlowQuality;
        this.mHumidity = otherDayInfo.mHumidity;
        this.mVisibility = otherDayInfo.mVisibility;
        this.mPressure = otherDayInfo.mPressure;
        this.mFeelTempMax = otherDayInfo.mFeelTempMax;
        this.mFeelTempMin = otherDayInfo.mFeelTempMin;
        this.mCloudCover = otherDayInfo.mCloudCover;
        this.mWindSpeedValue = otherDayInfo.mWindSpeedValue;
    }

    /**
     * Constructor
     *
     * @param in Parcel
     */
    protected WeatherDayInfo(Parcel in) {
        // A null Parcel leaves every field at its declared default and, unlike the no-argument
        // constructor, leaves both halves null.
        if (in == null) {
            return;
        }
        // Each read must match the type and position of the corresponding write in writeToParcel.
        // Inserting, removing or reordering a field on only one side shifts every later value.
        this.mDayIndex = in.readInt();
        this.mObsDate = in.readLong();
        this.mMoonType = in.readInt();
        this.mDayCode = in.readString();
        this.mSunRise = in.readLong();
        this.mSunSet = in.readLong();
        this.mMoonRise = in.readLong();
        this.mMoonSet = in.readLong();
        this.mMobileLink = in.readString();
        // The halves are read with WeatherDayDataInfo's class loader so the framework can find its
        // CREATOR; a half written as null comes back null.
        this.mDayTimeInfo = in.readParcelable(WeatherDayDataInfo.class.getClassLoader());
        this.mNightTimeInfo = in.readParcelable(WeatherDayDataInfo.class.getClassLoader());
        this.mDressInfo = in.readString();
        this.mColdInfo = in.readString();
        this.mSportInfo = in.readString();
        this.mWashCarInfo = in.readString();
        this.mSelfDrivingInfo = in.readString();
        this.mColdInfoOvs = in.readString();
        this.mSportInfoOvs = in.readString();
        this.mFlightDelayInfo = in.readString();
        this.mLifeIndexList = in.readString();
        // mAirQualityValue is read as a long right after the life-index text, matching its place
        // in writeToParcel rather than its place in the field list.
        this.mAirQualityValue = in.readLong();
        this.mUvIndex = in.readInt();
        this.mMorningGlowStart = in.readLong();
        this.mMorningGlowEnd = in.readLong();
        this.mMorningGlowProb = in.readInt();
        this.mMorningGlowQuality = in.readInt();
        this.mEveningGlowStart = in.readLong();
        this.mEveningGlowEnd = in.readLong();
        this.mEveningGlowProb = in.readInt();
        this.mEveningGlowQuality = in.readInt();
        this.mHumidity = in.readInt();
        this.mVisibility = in.readFloat();
        this.mPressure = in.readFloat();
        // Max comes before min on both sides of the parcel; keep the pair in this order.
        this.mFeelTempMax = in.readFloat();
        this.mFeelTempMin = in.readFloat();
        this.mCloudCover = in.readInt();
        this.mWindSpeedValue = in.readInt();
    }

    /**
     * Package-visible entry used by WeatherDayDataInfo.equals to compare its text fields without
     * regard to case.
     */
    static boolean isSameIgnoreCase(String str1, String str2) {
        return checkEqualIgnoreCase(str1, str2);
    }

    /**
     * Two nulls are equal, a null and a non-null are not, and non-null strings match ignoring
     * case, so "NE" equals "ne".
     */
    private static boolean checkEqualIgnoreCase(String str1, String str2) {
        if (str1 != null) {
            return str1.equalsIgnoreCase(str2);
        }
        return str2 == null;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class is final, so the getClass test behaves like an instanceof test; null is
        // rejected here.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WeatherDayInfo that = (WeatherDayInfo) o;

        // The chain becomes true as soon as any field differs, and the conditional inverts it, so
        // the method returns true only when every field matches. Floats go through Float.compare,
        // which treats two NaN values as equal and 0.0 and -0.0 as different. The outer strings
        // are compared case-sensitively, while the halves, reached through Objects.equals, compare
        // their texts ignoring case.
        return this.mDayIndex != that.mDayIndex || this.mObsDate != that.mObsDate
            || this.mMoonType != that.mMoonType || this.mSunRise != that.mSunRise
            || this.mSunSet != that.mSunSet || this.mMoonRise != that.mMoonRise
            || this.mMoonSet != that.mMoonSet || this.mAirQualityValue != that.mAirQualityValue
            || this.mUvIndex != that.mUvIndex || this.mMorningGlowStart != that.mMorningGlowStart
            || this.mMorningGlowEnd != that.mMorningGlowEnd
            || this.mMorningGlowProb != that.mMorningGlowProb
            || this.mMorningGlowQuality != that.mMorningGlowQuality
            || this.mEveningGlowStart != that.mEveningGlowStart
            || this.mEveningGlowEnd != that.mEveningGlowEnd
            || this.mEveningGlowProb != that.mEveningGlowProb
            || this.mEveningGlowQuality != that.mEveningGlowQuality
            || this.mHumidity != that.mHumidity
            || Float.compare(this.mVisibility, that.mVisibility) != 0
            || Float.compare(this.mPressure, that.mPressure) != 0
            || this.mCloudCover != that.mCloudCover
            || Float.compare(this.mFeelTempMax, that.mFeelTempMax) != 0
            || Float.compare(this.mFeelTempMin, that.mFeelTempMin) != 0
            || this.mWindSpeedValue != that.mWindSpeedValue
            || !Objects.equals(this.mDayCode, that.mDayCode)
            || !Objects.equals(this.mMobileLink, that.mMobileLink)
            || !Objects.equals(this.mDayTimeInfo, that.mDayTimeInfo)
            || !Objects.equals(this.mNightTimeInfo, that.mNightTimeInfo)
            || !Objects.equals(this.mDressInfo, that.mDressInfo)
            || !Objects.equals(this.mColdInfo, that.mColdInfo)
            || !Objects.equals(this.mSportInfo, that.mSportInfo)
            || !Objects.equals(this.mWashCarInfo, that.mWashCarInfo)
            || !Objects.equals(this.mSelfDrivingInfo, that.mSelfDrivingInfo)
            || !Objects.equals(this.mColdInfoOvs, that.mColdInfoOvs)
            || !Objects.equals(this.mSportInfoOvs, that.mSportInfoOvs)
            || !Objects.equals(this.mFlightDelayInfo, that.mFlightDelayInfo)
            || !Objects.equals(this.mLifeIndexList, that.mLifeIndexList)
            ? false : true;
    }

    @Override
    public int hashCode() {
        // Uses only the day index, which equals also requires to match, so equal objects always
        // share a hash code; objects with the same index but different data collide.
        return this.mDayIndex;
    }

    /**
     * Is day temperature error
     *
     * @return true if temperature is error
     */
    public boolean isDayTempError() {
        // Delegates to the day half and throws NullPointerException if that half is null, which
        // can happen after the Parcel or copy constructors.
        return this.mDayTimeInfo.isTemperatureError();
    }

    /**
     * Is night temperature error
     *
     * @return true if temperature is error
     */
    public boolean isNightTempError() {
        // Same delegation as isDayTempError, applied to the night half.
        return this.mNightTimeInfo.isTemperatureError();
    }

    /**
     * Is sun rise time error
     *
     * @return true if sun rise time is not before sun set time
     */
    public boolean isSunTimeError() {
        // Equal times also count as an error, so an object whose sun times were never set (both 0)
        // reports true.
        return this.mSunRise >= this.mSunSet;
    }

    /**
     * Is temperature error
     *
     * @return true if day or night temperature error
     */
    public boolean isTemperatureError() {
        // The day half is checked first; when it reports an error, the night half is not
        // evaluated, so its log lines do not appear.
        return isDayTempError() || isNightTempError();
    }

    /**
     * Set day info by bundle
     *
     * @param bundle bundle
     */
    public void setWeatherDayInfo(Bundle bundle) {
        // A null bundle leaves every field untouched. Only the outer per-day fields are filled
        // here; the day and night halves are left as they are and have their own
        // setDayDataWeather.
        if (bundle == null) {
            return;
        }
        // Bundle keys are the column-name constants. A missing key yields 0 for every numeric
        // field except moon type, so when the bundle lacks them this call replaces the -1 markers
        // of fields such as UV index, humidity and pressure with 0.
        this.mDayIndex = bundle.getInt(DAY_INDEX);
        // Moon type alone keeps the -1 marker when its key is absent.
        int defaultMoonType = -1;
        this.mMoonType = bundle.getInt(MOON_TYPE, defaultMoonType);
        this.mObsDate = bundle.getLong(OBSERVER_DATE);
        this.mSunRise = bundle.getLong(SUN_RISE_TIME);
        this.mSunSet = bundle.getLong(SUN_SET_TIME);
        this.mMoonRise = bundle.getLong(MOON_RISE_TIME);
        this.mMoonSet = bundle.getLong(MOON_SET_TIME);
        this.mAirQualityValue = bundle.getLong(AIR_QUALITY_VALUE);
        // A missing string key sets the field to null.
        this.mDayCode = bundle.getString(DAY_CODE);
        this.mMobileLink = bundle.getString(MOBILE_LINK);
        this.mDressInfo = bundle.getString(DRESS_INFO);
        this.mColdInfo = bundle.getString(COLD_INFO);
        this.mSportInfo = bundle.getString(SPORT_INFO);
        this.mWashCarInfo = bundle.getString(WASH_CAR_INFO);
        this.mSelfDrivingInfo = bundle.getString(SELF_DRIVING_INFO);
        this.mSportInfoOvs = bundle.getString(SPORT_INFO_OVS);
        this.mColdInfoOvs = bundle.getString(COLD_INFO_OVS);
        this.mFlightDelayInfo = bundle.getString(FLIGHT_DELAY_INFO);
        this.mLifeIndexList = bundle.getString(LIFE_INDEX_LIST);
        this.mUvIndex = bundle.getInt(UV_INDEX);
        this.mMorningGlowStart = bundle.getLong(MORNING_GLOW_START);
        this.mMorningGlowEnd = bundle.getLong(MORNING_GLOW_END);
        this.mMorningGlowProb = bundle.getInt(MORNING_GLOW_PROB);
        this.mMorningGlowQuality = bundle.getInt(MORNING_GLOW_QUALITY);
        this.mEveningGlowStart = bundle.getLong(EVENING_GLOW_START);
        this.mEveningGlowEnd = bundle.getLong(EVENING_GLOW_END);
        this.mEveningGlowProb = bundle.getInt(EVENING_GLOW_PROB);
        this.mEveningGlowQuality = bundle.getInt(EVENING_GLOW_QUALITY);
        this.mHumidity = bundle.getInt(HUMIDITY);
        this.mVisibility = bundle.getFloat(VISIBILITY);
        this.mPressure = bundle.getFloat(PRESSURE);
        this.mCloudCover = bundle.getInt(CLOUD_COVER);
        this.mFeelTempMax = bundle.getFloat(REAL_FEEL_TEMP_MAX);
        this.mFeelTempMin = bundle.getFloat(REAL_FEEL_TEMP_MIN);
        this.mWindSpeedValue = bundle.getInt(WIND_SPEED_VALUE);
    }

    @Override
    public String toString() {
        // Prints only part of the fields (no glow times, humidity, pressure or feel temperatures).
        // It calls toString on both halves directly, so it throws NullPointerException when either
        // half is null.
        return "DayIndex =" + this.mDayIndex + " ObsDate =" + this.mObsDate + "moontype = "
            + this.mMoonType + " DayCode =" + this.mDayCode + " SunRise =" + this.mSunRise
            + " SunSet =" + this.mSunSet + " DayTimeInfo =" + this.mDayTimeInfo.toString()
            + " NightTimeInfo =" + this.mNightTimeInfo.toString() + " DressInfo =" + this.mDressInfo
            + " ColdInfo =" + this.mColdInfo + " SportInfo =" + this.mSportInfo
            + " WashCarInfo =" + this.mWashCarInfo + " SelfDrivingInfo =" + this.mSelfDrivingInfo
            + " ColdInfoOvs =" + this.mColdInfoOvs + " SportInfoOvs =" + this.mSportInfoOvs
            + " FlightDelayInfo =" + this.mFlightDelayInfo + " AirQualityValue =" + this.mAirQualityValue
            + " UxIndex =" + this.mUvIndex;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null destination is ignored and nothing is written.
        if (dest == null) {
            return;
        }
        // This write order is the wire format the Parcel constructor reads back; change both
        // together.
        dest.writeInt(this.mDayIndex);
        dest.writeLong(this.mObsDate);
        dest.writeInt(this.mMoonType);
        dest.writeString(this.mDayCode);
        dest.writeLong(this.mSunRise);
        dest.writeLong(this.mSunSet);
        dest.writeLong(this.mMoonRise);
        dest.writeLong(this.mMoonSet);
        dest.writeString(this.mMobileLink);
        // writeParcelable records the class name before the nested fields, which lets
        // readParcelable rebuild the half with the given class loader; a null half is written as a
        // null marker.
        dest.writeParcelable(this.mDayTimeInfo, flags);
        dest.writeParcelable(this.mNightTimeInfo, flags);
        dest.writeString(this.mDressInfo);
        dest.writeString(this.mColdInfo);
        dest.writeString(this.mSportInfo);
        dest.writeString(this.mWashCarInfo);
        dest.writeString(this.mSelfDrivingInfo);
        dest.writeString(this.mColdInfoOvs);
        dest.writeString(this.mSportInfoOvs);
        dest.writeString(this.mFlightDelayInfo);
        dest.writeString(this.mLifeIndexList);
        // Written right after the life-index text, the same place the reader expects it.
        dest.writeLong(this.mAirQualityValue);
        dest.writeInt(this.mUvIndex);
        dest.writeLong(this.mMorningGlowStart);
        dest.writeLong(this.mMorningGlowEnd);
        dest.writeInt(this.mMorningGlowProb);
        dest.writeInt(this.mMorningGlowQuality);
        dest.writeLong(this.mEveningGlowStart);
        dest.writeLong(this.mEveningGlowEnd);
        dest.writeInt(this.mEveningGlowProb);
        dest.writeInt(this.mEveningGlowQuality);
        dest.writeInt(this.mHumidity);
        dest.writeFloat(this.mVisibility);
        dest.writeFloat(this.mPressure);
        dest.writeFloat(this.mFeelTempMax);
        dest.writeFloat(this.mFeelTempMin);
        dest.writeInt(this.mCloudCover);
        dest.writeInt(this.mWindSpeedValue);
    }

    /**
     * Weather day day data info
     */
    public static final class WeatherDayDataInfo implements Parcelable {
        /**
         * Same Parcelable factory pattern as the outer class, including the cap on newArray.
         */
        public static final Creator<WeatherDayDataInfo> CREATOR =
                new Creator<WeatherDayDataInfo>() {
                    @Override
                    public WeatherDayDataInfo createFromParcel(Parcel in) {
                        return new WeatherDayDataInfo(in);
                    }

                    @Override
                    public WeatherDayDataInfo[] newArray(int size) {
                        // Larger requests are logged under the outer class's tag and clamped to
                        // 10240 entries, so the returned array can be shorter than requested.
                        int maxSize = 10240;
                        if (size > maxSize) {
                            StringBuildLog.logConcatInt("newArray size : ", size, TAG);
                            return new WeatherDayDataInfo[maxSize];
                        }
                        return new WeatherDayDataInfo[size];
                    }
                };

        /**
         * High temperature
         */
        public float mHighTemperature;

        /**
         * Low temperature
         */
        public float mLowTemperature;

        /**
         * Weather icon
         */
        public int mWeatherIcon;

        /**
         * Text short
         */
        public String mTextShort;

        /**
         * text long
         */
        public String mTextLong;

        /**
         * Sun rise time
         */
        public long mSunRiseTime;

        /**
         * Sun set time
         */
        public long mSunSetTime;

        /**
         * Wind speed
         */
        public int mWindSpeed = INVALID_VALUE_INT;

        /**
         * Wind direction
         */
        public String mWindDirection = "-1";

        /**
         * Rain probility
         */
        public int mRainProb;

        /**
         * Precipitation probility
         */
        public int mPrecipitationProb;

        /**
         * Total liquid
         */
        public float mTotalLiquid;

        /**
         * Leaves temperatures, icon, probabilities, liquid and sun times at 0 and texts null,
         * while wind speed keeps -1 and wind direction keeps "-1".
         */
        public WeatherDayDataInfo() {
        }

        /**
         * Copies every field one by one, sharing the immutable strings; a null argument throws
         * NullPointerException.
         */
        public WeatherDayDataInfo(WeatherDayDataInfo dayData) {
            this.mHighTemperature = dayData.mHighTemperature;
            this.mLowTemperature = dayData.mLowTemperature;
            this.mWeatherIcon = dayData.mWeatherIcon;
            this.mTextShort = dayData.mTextShort;
            this.mTextLong = dayData.mTextLong;
            this.mWindSpeed = dayData.mWindSpeed;
            this.mWindDirection = dayData.mWindDirection;
            this.mSunRiseTime = dayData.mSunRiseTime;
            this.mSunSetTime = dayData.mSunSetTime;
            this.mRainProb = dayData.mRainProb;
            this.mPrecipitationProb = dayData.mPrecipitationProb;
            this.mTotalLiquid = dayData.mTotalLiquid;
        }

        /**
         * A null parcel leaves the declared defaults in place.
         */
        protected WeatherDayDataInfo(Parcel in) {
            if (in == null) {
                return;
            }
            // Reads in the order writeToParcel writes: the two temperatures, icon, short then long
            // text, wind speed, wind direction, sun times, both probabilities, liquid.
            this.mHighTemperature = in.readFloat();
            this.mLowTemperature = in.readFloat();
            this.mWeatherIcon = in.readInt();
            this.mTextShort = in.readString();
            this.mTextLong = in.readString();
            this.mWindSpeed = in.readInt();
            this.mWindDirection = in.readString();
            this.mSunRiseTime = in.readLong();
            this.mSunSetTime = in.readLong();
            this.mRainProb = in.readInt();
            this.mPrecipitationProb = in.readInt();
            this.mTotalLiquid = in.readFloat();
        }

        /**
         * Returns null and "" unchanged. Otherwise it removes every double quote, single quote,
         * question mark and asterisk wherever it occurs, then trims surrounding whitespace: `
         * "Sunny?" ` becomes `Sunny`, and "a*b" becomes "ab".
         */
        private String replaceStr(String str) {
            if (TextUtils.isEmpty(str)) {
                return str;
            }
            // Trimming runs last, so whitespace exposed by removing an edge character is also cut:
            // "* Rain" becomes " Rain" and then "Rain".
            return str.replace("\"", "")
                    .replace("\'", "")
                    .replace("?", "")
                    .replace("*", "")
                    .trim();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            // instanceof rejects null and any other type; the class is final, so no subclass can
            // make the comparison one-sided.
            if (!(obj instanceof WeatherDayDataInfo)) {
                return false;
            }
            WeatherDayDataInfo other = (WeatherDayDataInfo) obj;
            // Temperatures use Float.compare, so NaN equals NaN. The three texts match ignoring
            // case, with null equal to null. mTotalLiquid uses ==, so there NaN never equals
            // itself and 0.0 equals -0.0.
            return Float.compare(other.mHighTemperature, this.mHighTemperature) == 0
                    && Float.compare(other.mLowTemperature, this.mLowTemperature) == 0
                    && other.mSunRiseTime == this.mSunRiseTime
                    && other.mSunSetTime == this.mSunSetTime
                    && other.mWeatherIcon == this.mWeatherIcon
                    && other.mWindSpeed == this.mWindSpeed
                    && WeatherDayInfo.isSameIgnoreCase(other.mWindDirection, this.mWindDirection)
                    && WeatherDayInfo.isSameIgnoreCase(other.mTextLong, this.mTextLong)
                    && WeatherDayInfo.isSameIgnoreCase(other.mTextShort, this.mTextShort)
                    && other.mRainProb == this.mRainProb
                    && other.mPrecipitationProb == this.mPrecipitationProb
                    && other.mTotalLiquid == this.mTotalLiquid;
        }

        /**
         * Format long text
         */
        public void formatLongText() {
            // Replaces mTextLong with its stripped form; running it again gives the same text,
            // since nothing strippable remains.
            this.mTextLong = replaceStr(this.mTextLong);
        }

        /**
         * Format short text
         */
        public void formatShortText() {
            // Applies the same cleaning to the short text.
            this.mTextShort = replaceStr(this.mTextShort);
        }

        /**
         * Get day weather icon
         *
         * @return weather code
         */
        public int getDayWeatherIcon() {
            // Returns mWeatherIcon whichever half, day or night, this object holds.
            return this.mWeatherIcon;
        }

        @Override
        public int hashCode() {
            // Uses only the icon, which equals requires to match, so equal objects share a hash
            // code.
            return this.mWeatherIcon;
        }

        /**
         * Is temperature error
         *
         * @param temperature temperature
         * @return true if temperature is error
         */
        public boolean isTempRangeError(float temperature) {
            // Both limits count as errors: 212 and -212 are flagged, while 211.9 and -211.9 pass.
            // NaN fails both comparisons and so is not flagged.
            return temperature >= HIGHT_TOP_T || temperature <= LOW_TOP_T;
        }

        /**
         * Is temperature error
         *
         * @return true if temperature is error
         */
        public boolean isTemperatureError() {
            // Both limits are checked and logged before the result is decided, so a half with both
            // temperatures out of range produces two log lines.
            boolean errorTemp = false;
            if (isTempRangeError(this.mLowTemperature)) {
                Logger2.d(WeatherDayInfo.TAG,
                        "isLowTemperatureError, LowTemperature = " + this.mLowTemperature);
                errorTemp = true;
            }

            if (isTempRangeError(this.mHighTemperature)) {
                Logger2.d(WeatherDayInfo.TAG,
                        "isHighTemperatureError, HighTemperature = " + this.mHighTemperature);
                errorTemp = true;
            }

            // With both temperatures in range, an inverted pair is also an error: low 20 with high
            // 15 returns true, while low and high both 15 returns false.
            if (!errorTemp && !(this.mLowTemperature > this.mHighTemperature)) {
                return false;
            }
            return true;
        }

        /**
         * Set day data info by bundle
         *
         * @param bundle bundle
         */
        public void setDayDataWeather(Bundle bundle) {
            // A null bundle leaves every field unchanged.
            if (bundle == null) {
                return;
            }
            // Reads the unprefixed keys such as WEATHER_ICON and HIGH_TEMPERATURE whichever half
            // this is, and the NIGHT_ and DAY_ prefixed constants are not read here. A caller
            // filling the night half must therefore use these same keys. Missing keys give 0, or
            // null for strings, so wind speed and wind direction lose their -1 and "-1" defaults
            // when absent. The sun times are not read at all.
            this.mWeatherIcon = bundle.getInt(WEATHER_ICON);
            this.mHighTemperature = bundle.getFloat(HIGH_TEMPERATURE);
            this.mLowTemperature = bundle.getFloat(LOW_TEMPERATURE);
            this.mTextLong = bundle.getString(TEXT_LONG);
            this.mTextShort = bundle.getString(TEXT_SHORT);
            this.mWindSpeed = bundle.getInt(WIND_SPEED);
            this.mWindDirection = bundle.getString(WIND_DIRECTION);
            this.mRainProb = bundle.getInt(RAIN_PROBABILITY);
            this.mPrecipitationProb = bundle.getInt(PRECIPITATION_PROBABILITY);
            this.mTotalLiquid = bundle.getFloat(LIQUID_TOTAL);
        }

        /**
         * Temperature fahrenheit to celsius
         */
        public void tempFahrenheitToCelsius() {
            // Converts in place, and only the high and low values change. A second call converts
            // again: 50 °F becomes 10 °C, then about -12.2.
            this.mHighTemperature = FAHRENHEIT_TO_CELSIUS_RATIO
                    * (this.mHighTemperature - FAHRENHEIT_TO_CELSIUS_CONSTANT);
            this.mLowTemperature = FAHRENHEIT_TO_CELSIUS_RATIO
                    * (this.mLowTemperature - FAHRENHEIT_TO_CELSIUS_CONSTANT);
        }

        @Override
        public String toString() {
            // Lists every field of the half; null texts print as "null".
            return "HighTemperature =" + this.mHighTemperature + " LowTemperature ="
                    + this.mLowTemperature + " WeatherIcon =" + this.mWeatherIcon
                    + " TextShort=" + this.mTextShort + " TextLong=" + this.mTextLong
                    + " WindSpeed=" + this.mWindSpeed + " WindDirection="
                    + this.mWindDirection + " SunRiseTime=" + this.mSunRiseTime
                    + " SunSetTime=" + this.mSunSetTime + " RainProb =" + this.mRainProb
                    + " PrecipitationProb =" + this.mPrecipitationProb
                    + " TotalLiquid =" + this.mTotalLiquid;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null destination is ignored and nothing is written.
            if (dest == null) {
                return;
            }
            // Must match the Parcel constructor above field for field, in both type and position.
            dest.writeFloat(this.mHighTemperature);
            dest.writeFloat(this.mLowTemperature);
            dest.writeInt(this.mWeatherIcon);
            dest.writeString(this.mTextShort);
            dest.writeString(this.mTextLong);
            dest.writeInt(this.mWindSpeed);
            dest.writeString(this.mWindDirection);
            dest.writeLong(this.mSunRiseTime);
            dest.writeLong(this.mSunSetTime);
            dest.writeInt(this.mRainProb);
            dest.writeInt(this.mPrecipitationProb);
            dest.writeFloat(this.mTotalLiquid);
        }
    }
}
