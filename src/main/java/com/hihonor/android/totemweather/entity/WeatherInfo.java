/*
 * Holds one city's weather snapshot: current conditions, day, hour and minute forecasts, alarms,
 * typhoons, feeds and tidal data. It decides which parts are valid and which home or second-page
 * cards may be shown. Day forecasts sit in a SparseArray keyed by day index, and index values
 * below 1 count as absent. Most checks first find today's key by matching each day's mObsDate to a
 * time in the city time zone, then read the day or night half by comparing that time with sunrise
 * and sunset. Card checks combine this data with the stored location city from WeatherDataManager,
 * locale and ads preconditions, and the lazily built mDressSuggestInfo. The object is a
 * Parcelable: the Parcel constructor must read fields in the same order writeToParcel writes them,
 * and clone deep-copies most nested lists.
 */
package com.hihonor.android.totemweather.entity;

import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.IconCodeMapper2;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.hihonor.android.totemweather.WeatherAlarmRepository2;
import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.ConfigDataHelper;
import com.hihonor.android.totemweather.CoordinateConstants;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.DressResult;
import com.hihonor.android.totemweather.ExceptionFormatter;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.LifeIndexHelper2;
import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.ParseUtils;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.CoroutineErrorHandler;
import com.hihonor.android.totemweather.IndexBeanFactory;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherInfoPredicate;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.WeatherItemPredicate;
import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.WeatherValidator;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.datamodel.data.configvalue.TravelAssistant;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;
import com.hihonor.android.totemweather.entity.secondview.TidalDayInfo;
import com.hihonor.android.totemweather.entity.secondview.WeatherTidalInfo;
import com.hihonor.android.totemweather.HomeVisibilityBean;
import com.hihonor.android.totemweather.push.Feed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.stream.Collectors;

/**
 * Extends BaseInfo, which supplies the city fields used here, such as mCityCode, mTimeZone,
 * mCityLat, mCityName and mVenderId. Both the Parcel constructor and writeToParcel handle the
 * BaseInfo part first, so that part always comes before this class's fields in a parcel.
 */
public final class WeatherInfo extends BaseInfo implements Cloneable {
    /**
     * Content URI and MIME item and directory types for weather records. The URI path is the same
     * name as TABLE_NAME.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.weather/weatherInfo");

    public static final String CONTENT_ITEM_TYPE_WEATHER = "vnd.android.cursor.item/vnd.honor.weather";

    public static final String CONTENT_DIR_TYPE_WEATHER = "vnd.android.cursor.dir/vnd.honor.weather";

    public static final String TABLE_NAME = "weatherInfo";

    /**
     * Key names for the stored weather values. Each is the snake_case form of the member it stands
     * for, for example update_time for mUpdateTime and isday_light for mIsDayLight.
     */
    public static final String TEMPERATURE = "temperature";

    public static final String UPDATE_TIME = "update_time";

    public static final String OBSERVATION_TIME = "observation_time";

    public static final String OBSERVATION_DATE = "observation_date";

    public static final String WEATHER_ICON = "weather_icon";

    public static final String WEATHER_TEXT = "weather_text";

    public static final String WIND_DIRECTION = "wind_direction";

    public static final String WIND_SPEED = "wind_speed";

    public static final String P_DESC_CN = "p_desc_cn";

    public static final String PM2_5 = "pm2_5";

    public static final String PM10 = "pm10";

    public static final String STATUS = "status";

    public static final String ONE_SENTENCE_TIP = "one_sentence_tip";

    public static final String ONE_SENTENCE_TIP_ICON_TYPE = "one_sentence_tip_icon_type";

    public static final String SPAN_DAYS_NEW = "span_days_new";

    public static final String SPAN_DAYS_FULL = "span_days_full";

    public static final String NO2 = "no2";

    public static final String SO2 = "so2";

    public static final String HUMIDITY = "humidity";

    public static final String REALFEEL = "realfeel";

    public static final String AIR_PRESSURE = "air_pressure";

    public static final String CO = "co";

    public static final String UV_INDEX = "uv_index";

    public static final String P_DESC_EN = "p_desc_en";

    public static final String P_STATUS_CN = "p_status_cn";

    public static final String P_STATUS_EN = "p_status_en";

    public static final String P_NUM = "p_num";

    public static final String ISDAY_LIGHT = "isday_light";

    public static final String MOBILE_LINK = "mobile_link";

    public static final String RAIN_MAP_LINK = "rain_map_link";

    public static final String AQI_MAP = "aqi_map";

    public static final String CONFORT_MOBILE_LINK = "confort_mobile_link";

    public static final String AQI_MOBILE_LINK = "aqi_mobile_link";

    public static final String SUN_MOBILE_LINK = "sun_mobile_link";

    public static final String ALARM_MOBILE_LINK = "alarm_mobile_link";

    public static final String TYPHOON_MOBILE_LINK = "typhoon_mobile_link";

    public static final String NINETY_DAY_FORECAST_MOBILE_LINK = "ninety_mobile_link";

    public static final String CITY_CODE_LEVEL2 = "city_code_level2";

    public static final String CITY_CODE_LEVEL3 = "city_code_level3";

    public static final String MINUTE_FORECAST_LINK = "minute_forecast_link";

    public static final String GLOW_QUALITY = "glow_quality";

    public static final String WIND_SPEED_VALUE = "wind_speed_value";

    public static final String MORNING_GLOW_START = "morning_glow_start";

    public static final String MORNING_GLOW_END = "morning_glow_end";

    public static final String MORNING_GLOW_PROB = "morning_glow_prob";

    public static final String MORNING_GLOW_MAP_LINK = "morning_glow_map_link";

    public static final String EVENING_GLOW_START = "evening_glow_start";

    public static final String EVENING_GLOW_END = "evening_glow_end";

    public static final String EVENING_GLOW_PROB = "evening_glow_prob";

    public static final String EVENING_GLOW_MAP_LINK = "evening_glow_map_link";

    public static final String TYPHOON_MAP_LINK = "typhoon_map_link";

    public static final String SUN_MIDDLE = "sun_middle";

    public static final String SUN_TOTAL_TIME = "sun_total_time";

    public static final String NIGHT_TOTAL_TIME = "night_total_time";

    public static final String SUN_ELEVATION_ANGLE = "sun_elevation_angle";

    public static final String SUN_AZIMUTH_ANGLE = "sun_azimuth_angle";

    public static final String MOON_ELEVATION_ANGLE = "moon_elevation_angle";

    public static final String MOON_AZIMUTH_ANGLE = "moon_azimuth_angle";

    public static final String TOMO_SUG_VALUE = "tomo_sug_value";

    public static final String ONE_SENTENCE_TIP_LINK = "one_sentence_tip_link";

    public static final String HOME_RAIN_MAP_UPDATE_TIME = "home_rain_map_update";

    public static final String HOME_RAIN_MAP_LINK = "home_rain_map_link";

    /**
     * Status values are single bits that are OR-ed together in mStatus. Code tests bit 1
     * (STATUS_DATA_OK) with mStatus & 1, and isWeatherUpdating tests bits 2 and 4. A status of 9
     * therefore means data is OK and the network is OK.
     */
    public static final int STATUS_UNKNOW = 0;

    public static final int STATUS_DATA_OK = 1;

    public static final int STATUS_UPDATING = 2;

    public static final int STATUS_GPS_SEARCH = 4;

    public static final int STATUS_NETWORK_OK = 8;

    public static final int STATUS_DATA_SERVICE_OFF = 16;

    public static final int STATUS_NETWORK_DISABLE = 32;

    public static final int STATUS_GPS_DISABLE = 64;

    public static final int STATUS_GPS_ERROR = 128;

    public static final int STATUS_NETWORK_ERROR = 256;

    public static final int STATUS_SERVER_EXCEPTION = 512;

    public static final int STATUS_PARSER_ERROR = 1024;

    public static final int STATUS_SOCKET_CONNEC_TIMEOUT_EXCEPTION = 2048;

    public static final int STATUS_PART_DATA_OK = 4096;

    /**
     * Same value as STATUS_DATA_OK, so a record that starts with the default status passes the
     * data-OK bit test in isWeatherDataOK.
     */
    public static final int STATUS_DEFAULT = 1;

    public static final int INVAILD_TEMPERTURE = -20000;

    public static final int NOT_EXIST = -1;

    /**
     * Default for all four sun and moon angles in both constructors. isMoonTime only proceeds when
     * the moon elevation is above zero, so with this default it always returns false.
     */
    public static final float DEFAULT_INVALID_ANGLE = -999;

    public static final int INVALIDATE_PRESSURE_VALUE = -1;

    public static final int DEFAULT_SHOW_DAY1_FORECAST = 1;

    public static final int HOUR_TO_MINUTE = 60;

    public static final String O3 = "o3";

    public static final String DATE_FORMAT = "yyyy/MM/dd";

    /**
     * Limits on a plausible temperature. isCurrentTempError uses the same bounds written as the
     * literals 212.0f and -212.0f, and any current temperature at or beyond them counts as an
     * error.
     */
    public static final int LOW_TOP_T = -212;

    public static final int HIGHT_TOP_T = 212;

    /**
     * The seven dress values that getDressIconResId maps to drawables. Values 1 and 2 share one
     * icon, as do 6 and 7, and any other value maps to 0.
     */
    private static final int DRESS_INFO_VALUE_1 = 1;

    private static final int DRESS_INFO_VALUE_2 = 2;

    private static final int DRESS_INFO_VALUE_3 = 3;

    private static final int DRESS_INFO_VALUE_4 = 4;

    private static final int DRESS_INFO_VALUE_5 = 5;

    private static final int DRESS_INFO_VALUE_6 = 6;

    private static final int DRESS_INFO_VALUE_7 = 7;

    /**
     * Width of the forecast window in days. getDayIndexOfFirstShowForecast uses it to slide the
     * window back so that it ends on the last available day.
     */
    public static final int FORECAST_WEATHER_SHOW_DAY_NUMBER = 4;
    /**
     * Smallest change in displayed high temperature, in whole degrees, that counts as a rise or
     * fall. The value is 5 when Celsius or default mode is active and 9 otherwise, which is
     * roughly the same step in Fahrenheit.
     */
    private static final int TEMP_HIGH_LOW_THRESHOLD = 5;
    private static final int TEMP_HIGH_LOW_THRESHOLD_F = 9;

    /**
     * Parcelable factory. createFromParcel delegates to the Parcel constructor, so the read order
     * lives there.
     */
    public static final Creator<WeatherInfo> CREATOR = new Creator<WeatherInfo>() {
        public WeatherInfo createFromParcel(Parcel parcel) {
            return new WeatherInfo(parcel);
        }

        public WeatherInfo[] newArray(int size) {
            // Requests above 10240 are logged and capped, so a corrupt or huge size from a parcel
            // cannot allocate an arbitrarily large array.
            if (size > 10240) {
                CommonHelper.logDebugWithInt("newArray size : ", size, "BaseInfo");
                return new WeatherInfo[10240];
            }
            return new WeatherInfo[size];
        }
    };
    /**
     * Day forecasts keyed by each entry's mDayIndex. Reading from a parcel and cloning both
     * rebuild the keys from mDayIndex, so the key and mDayIndex must stay equal. May be null, and
     * every reader checks for that.
     */
    public SparseArray<WeatherDayInfo> mDayForecastInfos;
    /**
     * Hourly forecasts. No constructor creates this list, so it is null until it is parceled in or
     * assigned, and addHourForecastData requires it to be non-null first.
     */
    public ArrayList<WeatherHourForecast> mHourForecastInfos;
    /**
     * A value of -1 marks the record invalid (see isInvalid and setInvalid). The default
     * constructor leaves it at 0, so a fresh object does not count as invalid.
     */
    public int mWeatherIcon;
    public int mStatus;
    /**
     * Starts at the 1000.0f sentinel. isDataCurrentValid and isDefaultInvalidData treat that value
     * as "no current reading".
     */
    public float mTemperature;
    /**
     * Base time for finding the observation day. getDayIndexOfObsTimeAtForecast, getInvalidDay and
     * getDayIndexByRelativeDayCount all measure from it, and resetWeatherObsTime may rewrite it.
     */
    public long mObservationTime;
    public long mUpdateTime;
    public String mWeatherDes;
    /**
     * Defaults to -1. isUvIndexValid accepts any value of 0 or more.
     */
    public int mUVIndex;
    /**
     * Air-quality number. It defaults to -1, and isAQIValid only accepts values above 0, so 0 also
     * reads as absent.
     */
    public int mPnum;
    public String mPDesc_cn;
    public int mOneSentenceTipIconType;
    public long mMorningGlowStart;
    public long mMorningGlowEnd;
    public int mMorningGlowProb;
    public long mEveningGlowStart;
    public long mEveningGlowEnd;
    public int mEveningGlowProb;
    public int mSpanDaysFull;
    public int mSpanDaysNew;
    public String mSunMiddle;
    public int mSunTotalTime;
    public int mNightTotalTime;
    public String mRainMapLink;
    public String mAqiMap;
    public String mHomeRainMapLink;
    public long mHomeRainMapUpdateTime;
    public String mAdCode;
    public String mTomoLifeInfo;
    /**
     * Holds the result of the raise-or-fall temperature comparison. It is created on demand by
     * parseTemperatureRaiseOrFallData, getTodayTomoDiffTemp and getTodayTomoDiff. It is not
     * parceled and is shared, not copied, by clone.
     */
    public DressSuggestInfo mDressSuggestInfo;
    public boolean mHasTide;
    public List<WeatherTidalInfo> mTidalInfoList;
    public String mMobileLink;
    public ArrayList<WeatherMinuteForecast> mMinuteForecastInfos;
    private ArrayList<LifeIndexInfo> mLifeIndexInfos;
    public ArrayList<WeatherTyphoon> mWeatherTyphoons;
    public ArrayList<WeatherAlarm> mWeatherAlarms;
    public ArrayList<AllergyYoyoCardInfo> mAllergyCardInfo;
    public String mAqiMobileLink;
    public String mConfortMobileLink;
    public String mNinetyDayForecastMobileLink;
    public String mSunMobileLink;
    public String mAlarmMobileLink;
    public String mTyphoonMobileLink;
    public String mMinuteForecastMobileLink;
    public boolean mIsDayLight;
    public String mTyphoonMapLink;
    public long mObservationDate;
    public int mGlowQuality;
    /**
     * Cached key of the day that holds mObservationTime. The value -1 means "not computed yet",
     * and getDayIndexOfObsTimeAtForecast fills it on first use. It is written to and read from
     * parcels, so a cached value survives transfer.
     */
    public int mObsTimeAtDayIndex;
    /**
     * Default -1 is the "no wind" marker checked by isWindDataValid. mWindDirection uses the
     * string "-1" for the same purpose.
     */
    public int mWindSpeed;
    public int mWindSpeedValue;
    public String mWindDirection;
    /**
     * Pollutant readings default to -1. shouldHideAirAQI counts negative readings to decide
     * whether the air panel has too little data.
     */
    public float mPPM10;
    public float mPPM2_5;
    public float mPNO2;
    public float mPSO2;
    public float mPO3;
    public float mPCO;
    public float mPressure;
    /**
     * Humidity is kept as text. Both "-1" and "-1%" are rejected by isHumidityValid.
     */
    public String mHumidity;
    public float mRealfeel;
    public String mPDesc_en;
    public String mPstatus_en;
    public String mPstatus_cn;
    public String mOneSentenceTip;
    public String tomoSugJsonStr;
    public String mOneSentenceTipLink;
    public String mMorningGlowMapLink;
    public String mEveningGlowMapLink;
    public String mCityCodeLevel2;
    public String mCityCodeLevel3;
    /** The weather vendor's own code for the city, kept apart from mCityCode. */
    public String vendorCityCode;
    public float mSunAzimuthAngle;
    public float mSunElevationAngle;
    public float mMoonAzimuthAngle;
    public float mMoonElevationAngle;

    /**
     * Second-page layout entries. They are parceled and compared in equals but are not copied by
     * clone.
     */
    private List<SecondPageConfig> mSecondPageConfigs;

    private List<Feed> mFeedInfoList;
    /**
     * Plain flag with a getter and setter. It is neither parceled nor compared, so it resets to
     * false after parceling.
     */
    private boolean isTwPro;
    private AllergyInfo mAllergyInfo;
    /**
     * When set, isLocationCity returns true without querying WeatherDataManager. It is not
     * parceled.
     */
    private boolean hasLocationCityData;

    /**
     * Sets the "missing" markers that the validity checks look for: 1000.0f temperature, -1 for
     * counts, pollutants, pressure and wind, the string "-1" for humidity and wind direction, the
     * default invalid angle, and CoordinateConstants.OFFSET_Y for real-feel.
     */
    public WeatherInfo() {
        this.mTemperature = 1000.0f;
        this.mObservationDate = 0L;
        this.mUVIndex = -1;
        this.mObsTimeAtDayIndex = -1;
        this.mWindSpeed = -1;
        this.mWindSpeedValue = -1;
        this.mWindDirection = "-1";
        this.mSunAzimuthAngle = WeatherInfo.DEFAULT_INVALID_ANGLE;
        this.mSunElevationAngle = WeatherInfo.DEFAULT_INVALID_ANGLE;
        this.mMoonAzimuthAngle = WeatherInfo.DEFAULT_INVALID_ANGLE;
        this.mMoonElevationAngle = WeatherInfo.DEFAULT_INVALID_ANGLE;
        this.mPnum = -1;
        this.mPPM10 = -1.0f;
        this.mPPM2_5 = -1.0f;
        this.mPNO2 = -1.0f;
        this.mPSO2 = -1.0f;
        this.mPO3 = -1.0f;
        this.mPCO = -1.0f;
        this.mPressure = -1.0f;
        this.mHumidity = "-1";
        this.mRealfeel = CoordinateConstants.OFFSET_Y;
        this.mOneSentenceTipIconType = 0;
        this.isTwPro = false;
        this.hasLocationCityData = false;
    }

    /**
     * Reads a parcel written by writeToParcel. The same defaults as the default constructor are
     * set before reading, so a null parcel still gives a usable object, and fields not in the
     * parcel keep those defaults.
     */
    public WeatherInfo(Parcel in) {
        super(in);
        this.mTemperature = 1000.0f;
        this.mObservationDate = 0L;
        this.mUVIndex = -1;
        boolean z = false;
        this.mObsTimeAtDayIndex = -1;
        this.mWindSpeed = -1;
        this.mWindSpeedValue = -1;
        this.mWindDirection = "-1";
        this.mSunAzimuthAngle = WeatherInfo.DEFAULT_INVALID_ANGLE;
        this.mSunElevationAngle = WeatherInfo.DEFAULT_INVALID_ANGLE;
        this.mMoonAzimuthAngle = WeatherInfo.DEFAULT_INVALID_ANGLE;
        this.mMoonElevationAngle = WeatherInfo.DEFAULT_INVALID_ANGLE;
        this.mPnum = -1;
        this.mPPM10 = -1.0f;
        this.mPPM2_5 = -1.0f;
        this.mPNO2 = -1.0f;
        this.mPSO2 = -1.0f;
        this.mPO3 = -1.0f;
        this.mPCO = -1.0f;
        this.mPressure = -1.0f;
        this.mHumidity = "-1";
        this.mRealfeel = CoordinateConstants.OFFSET_Y;
        this.mOneSentenceTipIconType = 0;
        this.isTwPro = false;
        this.hasLocationCityData = false;
        // A null parcel stops here, after BaseInfo has read its part, leaving every weather field
        // at its default.
        if (in == null) {
            return;
        }
        // Field order must match writeToParcel exactly, because a Parcel has no field names and
        // one read out of place shifts every later value. The azimuth angles, mWindSpeedValue,
        // mCityCodeLevel2/3, vendorCityCode and the home rain-map fields are not in the stream, so
        // they keep their defaults.
        this.mStatus = in.readInt();
        this.mUpdateTime = in.readLong();
        this.mIsDayLight = in.readByte() != 0;
        this.mTemperature = in.readFloat();
        this.mWeatherIcon = in.readInt();
        this.mWeatherDes = in.readString();
        this.mObservationTime = in.readLong();
        this.mObservationDate = in.readLong();
        this.mUVIndex = in.readInt();
        this.mObsTimeAtDayIndex = in.readInt();
        this.mWindSpeed = in.readInt();
        this.mWindDirection = in.readString();
        this.mPnum = in.readInt();
        this.mPPM10 = in.readFloat();
        this.mPPM2_5 = in.readFloat();
        this.mPNO2 = in.readFloat();
        this.mPSO2 = in.readFloat();
        this.mPO3 = in.readFloat();
        this.mPCO = in.readFloat();
        this.mPDesc_cn = in.readString();
        this.mPDesc_en = in.readString();
        this.mPstatus_en = in.readString();
        this.mPstatus_cn = in.readString();
        this.mPressure = in.readFloat();
        this.mHumidity = in.readString();
        this.mRealfeel = in.readFloat();
        this.mOneSentenceTip = in.readString();
        this.tomoSugJsonStr = in.readString();
        this.mOneSentenceTipLink = in.readString();
        this.mOneSentenceTipIconType = in.readInt();
        this.mMobileLink = in.readString();
        this.mNinetyDayForecastMobileLink = in.readString();
        this.mMinuteForecastMobileLink = in.readString();
        this.mConfortMobileLink = in.readString();
        this.mAqiMobileLink = in.readString();
        this.mSunMobileLink = in.readString();
        this.mAlarmMobileLink = in.readString();
        this.mTyphoonMobileLink = in.readString();
        this.mGlowQuality = in.readInt();
        this.mRainMapLink = in.readString();
        this.mAqiMap = in.readString();
        this.mMorningGlowStart = in.readLong();
        this.mMorningGlowEnd = in.readLong();
        this.mMorningGlowProb = in.readInt();
        this.mMorningGlowMapLink = in.readString();
        this.mEveningGlowStart = in.readLong();
        this.mEveningGlowEnd = in.readLong();
        this.mEveningGlowProb = in.readInt();
        this.mEveningGlowMapLink = in.readString();
        this.mTyphoonMapLink = in.readString();
        this.mSpanDaysFull = in.readInt();
        this.mSpanDaysNew = in.readInt();
        this.mSunMiddle = in.readString();
        this.mSunTotalTime = in.readInt();
        this.mNightTotalTime = in.readInt();
        this.mSunElevationAngle = in.readFloat();
        this.mMoonElevationAngle = in.readFloat();
        // Each nested list is preceded by a flag byte that parcelableList writes. Zero means the
        // list was null and is left null here; non-zero means a count and the items follow.
        boolean isReadList2 = z;
        if (in.readByte() != 0) {
            isReadList2 = true;
        }
        if (isReadList2) {
            this.mHourForecastInfos = new ArrayList<>(10);
            readParcelableList(in, this.mHourForecastInfos, WeatherHourForecast.class);
        }
        boolean isReadList3 = z;
        if (in.readByte() != 0) {
            isReadList3 = true;
        }
        if (isReadList3) {
            this.mWeatherAlarms = new ArrayList<>(10);
            readParcelableList(in, this.mWeatherAlarms, WeatherAlarm.class);
        }
        boolean isReadList4 = z;
        if (in.readByte() != 0) {
            isReadList4 = true;
        }
        if (isReadList4) {
            this.mWeatherTyphoons = new ArrayList<>(10);
            readParcelableList(in, this.mWeatherTyphoons, WeatherTyphoon.class);
        }
        boolean isReadList5 = z;
        if (in.readByte() != 0) {
            isReadList5 = true;
        }
        if (isReadList5) {
            this.mAllergyCardInfo = new ArrayList<>(10);
            readParcelableList(in, this.mAllergyCardInfo, AllergyYoyoCardInfo.class);
        }
        boolean isReadList6 = z;
        if (in.readByte() != 0) {
            isReadList6 = true;
        }
        // Day forecasts use a SparseArray whose keys are restored from each item's mDayIndex, not
        // from the stream.
        if (isReadList6) {
            this.mDayForecastInfos = new SparseArray<>();
            readParcelableSparseArray(in, this.mDayForecastInfos, WeatherDayInfo.class);
        }
        boolean isReadList7 = z;
        if (in.readByte() != 0) {
            isReadList7 = true;
        }
        if (isReadList7) {
            this.mLifeIndexInfos = new ArrayList<>(10);
            readParcelableList(in, this.mLifeIndexInfos, LifeIndexInfo.class);
        }
        boolean isReadList8 = z;
        if (in.readByte() != 0) {
            isReadList8 = true;
        }
        if (isReadList8) {
            this.mMinuteForecastInfos = new ArrayList<>(2);
            readParcelableList(in, this.mMinuteForecastInfos, WeatherMinuteForecast.class);
        }
        boolean isReadList9 = z;
        if (in.readByte() != 0) {
            isReadList9 = true;
        }
        if (isReadList9) {
            this.mFeedInfoList = new ArrayList<>(10);
            readParcelableList(in, this.mFeedInfoList, Feed.class);
        }
        boolean isReadList10 = z;
        if (in.readByte() != 0) {
            isReadList10 = true;
        }
        if (isReadList10) {
            this.mSecondPageConfigs = new ArrayList<>();
            readParcelableList(in, this.mSecondPageConfigs, SecondPageConfig.class);
        }
        boolean isReadList11 = z;
        if (in.readByte() != 0) {
            isReadList11 = true;
        }
        if (isReadList11) {
            this.mTidalInfoList = new ArrayList<>(10);
            readParcelableList(in, this.mTidalInfoList, WeatherTidalInfo.class);
        }
        // Read last because writeToParcel writes it last. readParcelable returns null when null
        // was written.
        this.mAllergyInfo = in.readParcelable(AllergyInfo.class.getClassLoader());
    }

    /**
     * Public entry point for the topic-feed test. The feed must be non-null, because
     * isTopicFeedShowable calls methods on it directly.
     */
    public static boolean matchesTopicFeed(int topicId, Feed feed) {
        return isTopicFeedShowable(topicId, feed);
    }

    private static boolean isTopicFeedShowable(int topicId, Feed feed) {
        return feed.isTopicFeed(topicId) && feed.isShowHomeCard();
    }

    /**
     * Writes a flag byte of 0 for null, or 1 followed by the size and then each item with
     * writeParcelable. readParcelableList and the Parcel constructor read this exact layout back.
     */
    private void parcelableList(Parcel out, int flags, List<? extends Parcelable> list) {
        if (list == null) {
            out.writeByte((byte) 0);
            return;
        }
        out.writeByte((byte) 1);
        out.writeInt(list.size());
        for (Parcelable item : list) {
            out.writeParcelable(item, flags);
        }
    }

    /**
     * Writes only the values, in ascending key order, after the flag and size. The keys are not
     * stored, and readParcelableSparseArray rebuilds them from each value's mDayIndex.
     */
    private void parcelableSparseArray(Parcel out, int flags, SparseArray<? extends Parcelable> array) {
        if (array == null) {
            out.writeByte((byte) 0);
            return;
        }
        out.writeByte((byte) 1);
        int length = array.size();
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            out.writeParcelable(array.get(array.keyAt(i)), flags);
        }
    }

    /**
     * Reads the count written by parcelableList. Counts of 0 or less add nothing, and counts above
     * 10240 are logged and also leave the list empty. An item that throws while being read is
     * logged and left out, so the list can come back shorter than the count.
     */
    private void readParcelableList(Parcel in, List<? extends Parcelable> list, Class<?> clazz) {
        int count = in.readInt();
        if (count <= 0) {
            return;
        }
        if (count > 10240) {
            CommonHelper.logDebugWithInt("readParcelableList size : ", count, "BaseInfo");
            return;
        }
        for (int i = 0; i < count; i++) {
            try {
                list.add(in.readParcelable(clazz.getClassLoader()));
            } catch (Exception e) {
                LogUtils.appendMessageAndLogError(e, new StringBuilder("readParcelableList size : "), "BaseInfo");
            }
        }
    }

    /**
     * Same count rules as readParcelableList. Null items are skipped, and each item is stored
     * under its own mDayIndex, so two items with the same index keep only the later one.
     */
    private void readParcelableSparseArray(Parcel in, SparseArray<WeatherDayInfo> array, Class<?> clazz) {
        int count = in.readInt();
        if (count <= 0) {
            return;
        }
        if (count > 10240) {
            CommonHelper.logDebugWithInt("readParcelableSparseArray size : ", count, "BaseInfo");
            return;
        }
        for (int i = 0; i < count; i++) {
            try {
                WeatherDayInfo item = in.readParcelable(clazz.getClassLoader());
                if (item != null) {
                    array.put(item.mDayIndex, item);
                }
            } catch (Exception e) {
                LogUtils.appendMessageAndLogError(e, new StringBuilder("readParcelableSparseArray size : "), "BaseInfo");
            }
        }
    }

    /**
     * Appends to mHourForecastInfos without a null check, so the list must already exist.
     */
    public void addHourForecastData(WeatherHourForecast weatherHourForecast) {
        this.mHourForecastInfos.add(weatherHourForecast);
    }

    /**
     * Starts from Object.clone's shallow copy, then replaces day, alarm, hour, life-index, minute
     * and feed collections with new containers of copy-constructed items, and clones the allergy
     * info. Typhoons, allergy cards, tidal data, second-page configs and mDressSuggestInfo stay
     * shared with the source.
     */
    @Override
    @NonNull
    public WeatherInfo clone() {
        try {
            Object copy = super.clone();
            // Falls back to a fresh default object if super.clone returns something of another
            // type.
            WeatherInfo weatherInfo = copy instanceof WeatherInfo ? (WeatherInfo) copy : new WeatherInfo();
            int i = 0;
            // Copies are keyed by the copy's mDayIndex, not the source key, which keeps the
            // key-equals-mDayIndex rule.
            if (this.mDayForecastInfos != null) {
                weatherInfo.mDayForecastInfos = new SparseArray<>();
                int size = this.mDayForecastInfos.size();
                for (int j = 0; j < size; j++) {
                    WeatherDayInfo sourceDayInfo = this.mDayForecastInfos.valueAt(j);
                    WeatherDayInfo dest = new WeatherDayInfo(sourceDayInfo);
                    weatherInfo.mDayForecastInfos.put(dest.mDayIndex, dest);
                }
            }
            if (this.mWeatherAlarms != null) {
                weatherInfo.mWeatherAlarms = new ArrayList<>(10);
                int count = this.mWeatherAlarms.size();
                for (int j2 = 0; j2 < count; j2++) {
                    WeatherAlarm dest2 = new WeatherAlarm(this.mWeatherAlarms.get(j2));
                    weatherInfo.mWeatherAlarms.add(dest2);
                }
            }
            if (this.mHourForecastInfos != null) {
                weatherInfo.mHourForecastInfos = new ArrayList<>(10);
                int size2 = this.mHourForecastInfos.size();
                while (i < size2) {
                    WeatherHourForecast sourceHourInfo = this.mHourForecastInfos.get(i);
                    WeatherHourForecast dest3 = new WeatherHourForecast(sourceHourInfo);
                    weatherInfo.mHourForecastInfos.add(dest3);
                    i++;
                }
            }
            if (this.mLifeIndexInfos != null) {
                int size3 = this.mLifeIndexInfos.size();
                weatherInfo.mLifeIndexInfos = new ArrayList<>(size3);
                Iterator<LifeIndexInfo> it = this.mLifeIndexInfos.iterator();
                while (it.hasNext()) {
                    LifeIndexInfo sourceIndexInfo = it.next();
                    LifeIndexInfo dest4 = new LifeIndexInfo(sourceIndexInfo);
                    weatherInfo.mLifeIndexInfos.add(dest4);
                }
            }
            if (this.mMinuteForecastInfos != null) {
                int size4 = this.mMinuteForecastInfos.size();
                weatherInfo.mMinuteForecastInfos = new ArrayList<>(size4);
                Iterator<WeatherMinuteForecast> it2 = this.mMinuteForecastInfos.iterator();
                while (it2.hasNext()) {
                    WeatherMinuteForecast sourceMinuteInfo = it2.next();
                    WeatherMinuteForecast dest5 = new WeatherMinuteForecast(sourceMinuteInfo);
                    weatherInfo.mMinuteForecastInfos.add(dest5);
                }
            }
            if (this.mFeedInfoList != null) {
                weatherInfo.mFeedInfoList = new ArrayList<>(this.mFeedInfoList.size());
                for (Feed sourceFeedInfo : this.mFeedInfoList) {
                    weatherInfo.mFeedInfoList.add(new Feed(sourceFeedInfo));
                }
            }
            // Deep copy through AllergyInfo.clone. If it is null in the source it stays null in
            // the copy.
            if (this.mAllergyInfo != null) {
                weatherInfo.mAllergyInfo = this.mAllergyInfo.clone();
            }
            return weatherInfo;
        } catch (Exception e) {
            Logger2.c("BaseInfo", "weatherInfo clone：" + e.getMessage());
            return new WeatherInfo();
        }
    }

    /**
     * Uses the current wall-clock time. See the private isDay(int, long) for how the index is
     * resolved.
     */
    public boolean isDay(int dayIndex) {
        return isDay(dayIndex, System.currentTimeMillis());
    }

    /**
     * Stricter than isNewWeatherDataOK. Instead of the status bit, it requires a valid weather
     * icon, at least one day, life-index data for today and at least one hourly entry.
     */
    public boolean isNewWeatherDataValid() {
        if (isInvalid() || getDayForecastCount() <= 0 || !hasLifeIndexData() || !isDataHoursForecastValid()) {
            return false;
        }
        return true;
    }

    /**
     * Requires the STATUS_DATA_OK bit, at least one day forecast and today's life-index data.
     * Hourly data is not checked here.
     */
    public boolean isNewWeatherDataOK() {
        if ((this.mStatus & 1) != STATUS_DATA_OK || getDayForecastCount() <= 0 || !hasLifeIndexData()) {
            return false;
        }
        return true;
    }

    public boolean isDataHoursForecastValid() {
        return getHoursForecastCount() > 0;
    }

    public boolean isDayTimeAtObsTimeDay() {
        return isDay(getDayIndexOfObsTimeAtForecast());
    }

    /**
     * Wind is valid only when the speed is not -1 and the direction is non-empty, not "-1", and
     * not the code ParseUtils returns for "-1".
     */
    public boolean isWindDataValid() {
        return this.mWindSpeed != -1 && !TextUtils.isEmpty(this.mWindDirection) && !Objects.equals(this.mWindDirection, "-1") && !Objects.equals(this.mWindDirection, ParseUtils.getWindDirectionCode("-1"));
    }

    public boolean isAQIValid() {
        return this.mPnum > 0;
    }

    /**
     * Every hourly pressure and the current pressure must be above 0. An empty hourly list passes
     * the loop, so only the current value decides then; a null list fails.
     */
    public boolean isAirPressureValid() {
        if (this.mHourForecastInfos == null) {
            return false;
        }
        for (int i = 0; i < this.mHourForecastInfos.size(); i++) {
            if (this.mHourForecastInfos.get(i).mPressure <= 0.0f) {
                return false;
            }
        }
        if (this.mPressure <= 0.0f) {
            return false;
        }
        return true;
    }

    public boolean isUvIndexValid() {
        return this.mUVIndex >= 0;
    }

    /**
     * For vendors matched by AbstractWeatherParser.isCode10001Or20001, the home rain-map link is not
     * needed and the caller's flag is returned as is.
     */
    public boolean isRainMapValid(boolean isInvalid) {
        if (AbstractWeatherParser.isCode10001Or20001(this.mVenderId)) {
            return isInvalid;
        }
        // For all other vendors both a non-empty home rain-map link and the caller's flag are
        // needed.
        return !TextUtils.isEmpty(this.mHomeRainMapLink) && isInvalid;
    }

    public boolean isDataDayForecastValid() {
        return getDayForecastCount() > 0;
    }

    /**
     * Compares this city with the first entry of the list returned by queryCityInfoList(14). An
     * empty or null list yields false.
     */
    public boolean isFirstCity() {
        List<CityInfo> cityInfoList = WeatherDataManager.getInstance(AppContext.getContext()).queryCityInfoList(14);
        if (cityInfoList != null && cityInfoList.size() > 0) {
            return TextUtils.equals(this.mCityCode, cityInfoList.get(0).getCityCode());
        }
        return false;
    }

    /**
     * Prefers the native name and falls back to mCityName when the native name is null or empty.
     */
    public String getCityName() {
        return TextUtils.isEmpty(this.mCityNativeName) ? this.mCityName : this.mCityNativeName;
    }

    public boolean isAllergyDataValid() {
        return true;
    }

    /**
     * The current reading counts as missing when it still holds the constructor's 1000.0f sentinel
     * or equals CoordinateConstants.OFFSET_X.
     */
    public boolean isDataCurrentValid() {
        if (getCurrentTemperature() == 1000.0f || getCurrentTemperature() == CoordinateConstants.OFFSET_X) {
            return false;
        }
        return true;
    }

    /**
     * Only the first tidal entry is examined. It needs resultCode 0 and a non-empty day list with
     * at least one date that DateUtils2 reports as today.
     */
    public boolean isTidalValid() {
        if (this.mTidalInfoList == null || this.mTidalInfoList.isEmpty() || this.mTidalInfoList.get(0).resultCode != 0 || this.mTidalInfoList.get(0).mTidalDayInfos == null || this.mTidalInfoList.get(0).mTidalDayInfos.isEmpty()) {
            return false;
        }
        for (TidalDayInfo tidalDayInfo : this.mTidalInfoList.get(0).mTidalDayInfos) {
            if (DateUtils2.isDateStringToday(tidalDayInfo.mDate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The second-page checks share one pattern. With isBaseJudge true they check only the data and
     * Preconditions.isChinaAds. With false they also need a locale test, here either simplified
     * script or a zh language with a China region country.
     */
    public boolean isAlarmShowInSecondPage(boolean isBaseJudge) {
        boolean result = (this.mWeatherAlarms == null || this.mWeatherAlarms.isEmpty() || !Preconditions.isChinaAds()) ? false : true;
        if (isBaseJudge) {
            return result;
        }
        String country = Locale.getDefault().getCountry();
        return result && (BuildersKt.isSimplifiedScript() || BuildersKt.isZh() && BuildersKt.isChinaRegion(country));
    }

    public boolean isTidalShow(boolean isBaseJudge) {
        boolean result = (this.mTidalInfoList == null || this.mTidalInfoList.isEmpty() || !Preconditions.isChinaAds()) ? false : true;
        if (isBaseJudge) {
            return result;
        }
        return result && BuildersKt.isSimplifiedScript();
    }

    /**
     * A link holding the literal text "null" is treated like an empty link.
     */
    public boolean isRainMapShowInSecondPage(boolean isBaseJudge) {
        boolean result = (TextUtils.isEmpty(this.mRainMapLink) || TextUtils.equals(this.mRainMapLink, "null") || !Preconditions.isChinaAds()) ? false : true;
        if (isBaseJudge) {
            return result;
        }
        return result && BuildersKt.isSimplifiedScript();
    }

    /**
     * Needs both a non-empty typhoon list and a usable typhoon map link, in the same sense as the
     * rain map check.
     */
    public boolean isTyphoonShowInSecondPage(boolean isBaseJudge) {
        boolean result = (this.mWeatherTyphoons == null || this.mWeatherTyphoons.isEmpty() || TextUtils.isEmpty(this.mTyphoonMapLink) || TextUtils.equals(this.mTyphoonMapLink, "null") || !Preconditions.isChinaAds()) ? false : true;
        if (isBaseJudge) {
            return result;
        }
        return result && BuildersKt.isSimplifiedScript();
    }

    public boolean isFlowerShowInSecondPage(boolean isBaseJudge) {
        boolean result = canShowFlowersCard() && Preconditions.isChinaAds();
        if (isBaseJudge) {
            return result;
        }
        return result && BuildersKt.isSimplifiedScript();
    }

    /**
     * Also needs this record to be the location city, so common feeds appear only on that city's
     * second page.
     */
    public boolean isFeedShowInSecondPage(boolean isBaseJudge) {
        List<Feed> commonFeedInfoList = getCommonFeedInfoList();
        boolean result = (commonFeedInfoList == null || commonFeedInfoList.isEmpty() || !Preconditions.isChinaAds() || !isLocationCity()) ? false : true;
        if (isBaseJudge) {
            return result;
        }
        String country = Locale.getDefault().getCountry();
        return result && (BuildersKt.isSimplifiedScript() || BuildersKt.isZh() && BuildersKt.isChinaRegion(country));
    }

    /**
     * No weather data is checked: only the ads precondition and, unless isBaseJudge is true,
     * simplified script.
     */
    public boolean isTomoShowInSecondPage(boolean isBaseJudge) {
        boolean result = Preconditions.isChinaAds();
        if (isBaseJudge) {
            return result;
        }
        return result && BuildersKt.isSimplifiedScript();
    }

    /**
     * Builds the line comparing tomorrow's high with today's. Today's index must be within
     * 1..count and tomorrow's must not exceed the count; otherwise it returns an empty string.
     * When the display highs differ by less than the threshold, it returns the dressing suggestion
     * title instead.
     */
    @SuppressLint("StringFormatInvalid")
    public String getTodayTomoDiffTemp(Context context) {
        // Today is the day whose date matches the current time in the city time zone. A result of
        // -1 fails the range test below and leaves the content empty.
        int todayIndex = getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
        String content = "";
        if (todayIndex > 0 && todayIndex <= getDayForecastCount()) {
            int tomorrowIndex = todayIndex + 1;
            if (tomorrowIndex <= getDayForecastCount()) {
                WeatherDayInfo.WeatherDayDataInfo todayInfo = getWeatherDayDataInfo(todayIndex);
                WeatherDayInfo.WeatherDayDataInfo tomorrowInfo = getWeatherDayDataInfo(tomorrowIndex);
                if (todayInfo != null && tomorrowInfo != null) {
                    WeatherDayInfo weatherDayInfo = getWeatherDayInfoByDayIndex(tomorrowIndex);
                    int dressIndex = 0;
                    if (weatherDayInfo != null) {
                        try {
                            // A non-numeric dress value is logged and leaves dressIndex at 0.
                            dressIndex = Integer.parseInt(weatherDayInfo.mDressInfo);
                        } catch (NumberFormatException e) {
                            Logger2.c("BaseInfo", "getDressSug categoryValue is not int");
                        }
                    }
                    int todayTemp;
                    int tomorrowTemp;
                    int diffTemp = 0;
                    // In the weather process the highs go through toDisplayTemp and the threshold
                    // follows WeatherSettings.isCelsius. Elsewhere toDisplayTempAlt and
                    // WidgetUtils.isDefaultMode are used, so rounding and threshold always follow
                    // the same setting.
                    if (AppUtils.isWeatherProcess()) {
                        todayTemp = FloatFormatter.toDisplayTemp(todayInfo.mHighTemperature);
                        tomorrowTemp = FloatFormatter.toDisplayTemp(tomorrowInfo.mHighTemperature);
                        diffTemp = WeatherSettings.isCelsius() ? TEMP_HIGH_LOW_THRESHOLD : TEMP_HIGH_LOW_THRESHOLD_F;
                    } else {
                        todayTemp = FloatFormatter.toDisplayTempAlt(todayInfo.mHighTemperature);
                        tomorrowTemp = FloatFormatter.toDisplayTempAlt(tomorrowInfo.mHighTemperature);
                        diffTemp = WidgetUtils.isDefaultMode() ? TEMP_HIGH_LOW_THRESHOLD : TEMP_HIGH_LOW_THRESHOLD_F;
                    }
                    // Creating the holder here means later card checks find it without rerunning
                    // parseTemperatureRaiseOrFallData.
                    if (this.mDressSuggestInfo == null) {
                        this.mDressSuggestInfo = new DressSuggestInfo();
                    }
                    // In Celsius, highs shown as 20 then 26 give 6 ≥ 5, so tag 1 (rise). 25 then
                    // 19 give -6: the absolute value passes but -6 is not ≥ 5, so tag 2 (fall). 20
                    // then 17 give 3 < 5 and take the dress title branch.
                    int tempRaise = tomorrowTemp - todayTemp;
                    if (Math.abs(tempRaise) >= diffTemp) {
                        this.mDressSuggestInfo.setTempRaiseOrFallViewTag((tempRaise >= diffTemp) ? 1 : 2);
                        this.mDressSuggestInfo.setTodayHighTemp(todayInfo.mHighTemperature);
                        this.mDressSuggestInfo.setTomorrowHighTemp(tomorrowInfo.mHighTemperature);
                        this.mDressSuggestInfo.setTomorrowLowTemp(tomorrowInfo.mLowTemperature);
                        this.mDressSuggestInfo.setDressInfoValue(dressIndex);
                        Logger2.d("BaseInfo", "parseTemperatureRaiseOrFallData DressSuggestInfo: " + this.mDressSuggestInfo);
                        // The degree count in the text is the absolute difference of the two
                        // stored highs, each passed through toDisplayTempAlt. With highs shown as
                        // 25 and 19 it reads 6.
                        int temp = Math.abs(FloatFormatter.toDisplayTempAlt(this.mDressSuggestInfo.getTodayHighTemp()) - FloatFormatter.toDisplayTempAlt(this.mDressSuggestInfo.getTomorrowHighTemp()));
                        int contentRes = -1;
                        if (this.mDressSuggestInfo.getTempRaiseOrFallViewTag() == 1) {
                            contentRes = R.string.tomo_temp_up;
                        } else if (this.mDressSuggestInfo.getTempRaiseOrFallViewTag() == 2) {
                            contentRes = R.string.tomo_temp_down;
                        }
                        // temperature_unit formats the number with its unit, and that text fills
                        // the tomo_temp_up or tomo_temp_down string.
                        content = context.getResources().getString(contentRes, StringUtils.format(context, R.string.temperature_unit, new StringBuilder().append(temp)));
                    } else {
                        content = context.getString(R.string.dress_suggestion_title);
                    }
                }
            }
        }
        return content;
    }

    /**
     * Follows the same today and tomorrow lookup and threshold as getTodayTomoDiffTemp. It returns
     * a DressResult only when the change reaches the threshold and the dress value maps to an
     * icon; every other path returns null.
     */
    public DressResult getTodayTomoDiff(Context context) {
        int todayIndex = getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
        if (todayIndex > 0 && todayIndex <= getDayForecastCount()) {
            int tomorrowIndex = todayIndex + 1;
            if (tomorrowIndex <= getDayForecastCount()) {
                WeatherDayInfo.WeatherDayDataInfo todayInfo = getWeatherDayDataInfo(todayIndex);
                WeatherDayInfo.WeatherDayDataInfo tomorrowInfo = getWeatherDayDataInfo(tomorrowIndex);
                if (todayInfo != null && tomorrowInfo != null) {
                    WeatherDayInfo weatherDayInfo = getWeatherDayInfoByDayIndex(tomorrowIndex);
                    int dressIndex = 0;
                    if (weatherDayInfo != null) {
                        try {
                            dressIndex = Integer.parseInt(weatherDayInfo.mDressInfo);
                        } catch (NumberFormatException e) {
                            Logger2.c("BaseInfo", "getDressSug categoryValue is not int");
                        }
                    }
                    int todayTemp;
                    int tomorrowTemp;
                    int diffTemp = 0;
                    if (AppUtils.isWeatherProcess()) {
                        todayTemp = FloatFormatter.toDisplayTemp(todayInfo.mHighTemperature);
                        tomorrowTemp = FloatFormatter.toDisplayTemp(tomorrowInfo.mHighTemperature);
                        diffTemp = WeatherSettings.isCelsius() ? TEMP_HIGH_LOW_THRESHOLD : TEMP_HIGH_LOW_THRESHOLD_F;
                    } else {
                        todayTemp = FloatFormatter.toDisplayTempAlt(todayInfo.mHighTemperature);
                        tomorrowTemp = FloatFormatter.toDisplayTempAlt(tomorrowInfo.mHighTemperature);
                        diffTemp = WidgetUtils.isDefaultMode() ? TEMP_HIGH_LOW_THRESHOLD : TEMP_HIGH_LOW_THRESHOLD_F;
                    }
                    if (this.mDressSuggestInfo == null) {
                        this.mDressSuggestInfo = new DressSuggestInfo();
                    }
                    int tempRaise = tomorrowTemp - todayTemp;
                    if (Math.abs(tempRaise) >= diffTemp) {
                        this.mDressSuggestInfo.setTempRaiseOrFallViewTag((tempRaise >= diffTemp) ? 1 : 2);
                        this.mDressSuggestInfo.setTodayHighTemp(todayInfo.mHighTemperature);
                        this.mDressSuggestInfo.setTomorrowHighTemp(tomorrowInfo.mHighTemperature);
                        this.mDressSuggestInfo.setTomorrowLowTemp(tomorrowInfo.mLowTemperature);
                        this.mDressSuggestInfo.setDressInfoValue(dressIndex);
                        Logger2.d("BaseInfo", "parseTemperatureRaiseOrFallData DressSuggestInfo: " + this.mDressSuggestInfo);
                        // Dress values are 1-based and the string array is 0-based, so value 3
                        // reads item 2. A dressIndex of 0 from a missing or bad value asks for
                        // item -1, which is left to LifeIndexHelper2.
                        String content = LifeIndexHelper2.getStringArrayItem(context, R.array.weather_life_index_dressing, dressIndex - 1);
                        int temp = Math.abs(FloatFormatter.toDisplayTempAlt(this.mDressSuggestInfo.getTodayHighTemp()) - FloatFormatter.toDisplayTempAlt(this.mDressSuggestInfo.getTomorrowHighTemp()));
                        int contentRes = -1;
                        if (this.mDressSuggestInfo.getTempRaiseOrFallViewTag() == 1) {
                            contentRes = R.string.tomo_temp_up;
                        } else if (this.mDressSuggestInfo.getTempRaiseOrFallViewTag() == 2) {
                            contentRes = R.string.tomo_temp_down;
                        }
                        String tempContent = context.getResources().getString(contentRes, StringUtils.format(context, R.string.temperature_unit, new StringBuilder().append(temp)));
                        // Only values 1 to 7 yield an id above 0. Any other value falls through to
                        // the null return.
                        int dressIconResId = getDressIconResId(this.mDressSuggestInfo.getDressInfoValue());
                        if (dressIconResId > 0) {
                            return new DressResult(dressIconResId, tempContent, content);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * getMoonType returns -1 when no forecast day matches now, so the moon card depends only on
     * finding today.
     */
    public boolean isMoonDataValid() {
        int type = getMoonType(System.currentTimeMillis());
        return type != -1;
    }

    /**
     * Needs both today and tomorrow in the forecast.
     */
    public boolean isSunriseSunsetValid() {
        int todayIndex = getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
        WeatherDayInfo todayWeatherDayInfo = getWeatherDayInfoByDayIndex(todayIndex);
        WeatherDayInfo tomorrowWeatherDayInfo = getWeatherDayInfoByDayIndex(todayIndex + 1);
        if (todayWeatherDayInfo == null || tomorrowWeatherDayInfo == null) {
            return false;
        }
        // Sunrise equal to sunset marks a day without a normal sunrise and sunset, which is
        // accepted here before the zero checks. The isDay paths handle that case separately.
        if (todayWeatherDayInfo.mSunRise == todayWeatherDayInfo.mSunSet) {
            return true;
        }
        if (todayWeatherDayInfo.mSunRise == 0 || todayWeatherDayInfo.mSunSet == 0 || tomorrowWeatherDayInfo.mSunRise == 0 || tomorrowWeatherDayInfo.mSunSet == 0) {
            return false;
        }
        return true;
    }

    /**
     * Each day is checked through a fresh copy made by the WeatherDayInfo copy constructor, so the
     * check cannot change the stored day.
     */
    public boolean isSunTimeError() {
        if (this.mDayForecastInfos == null) {
            return false;
        }
        int length = this.mDayForecastInfos.size();
        for (int i = 0; i < length; i++) {
            WeatherDayInfo weatherDayInfo = this.mDayForecastInfos.valueAt(i);
            if (new WeatherDayInfo(weatherDayInfo).isSunTimeError()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the stored location city can show this card. The comparison is recomputed when there is
     * no holder or its tag is -1, and the card also needs FloatFormatter.isNightTime to be true.
     */
    public boolean canShowTemperatureRaiseOrFallCard() {
        BaseInfo locationCityInfo = WeatherDataManager.getInstance(AppContext.getContext()).queryLocationCityInfo();
        if (locationCityInfo == null || !TextUtils.equals(this.mCityCode, locationCityInfo.getCityCode())) {
            return false;
        }
        if (this.mDressSuggestInfo == null || this.mDressSuggestInfo.getTempRaiseOrFallViewTag() == -1) {
            parseTemperatureRaiseOrFallData();
        }
        if (this.mDressSuggestInfo == null) {
            return false;
        }
        return this.mDressSuggestInfo.shouldShowRaiseOrFallCard() && FloatFormatter.isNightTime();
    }

    /**
     * Same as canShowTemperatureRaiseOrFallCard, except the city to match is passed in instead of
     * queried, so a null cityInfo returns false.
     */
    public boolean canShowTemperatureRaiseOrFallCardForWidget(CityInfo cityInfo) {
        if (cityInfo == null || !TextUtils.equals(this.mCityCode, cityInfo.getCityCode())) {
            return false;
        }
        if (this.mDressSuggestInfo == null || this.mDressSuggestInfo.getTempRaiseOrFallViewTag() == -1) {
            parseTemperatureRaiseOrFallData();
        }
        if (this.mDressSuggestInfo == null) {
            return false;
        }
        return this.mDressSuggestInfo.shouldShowRaiseOrFallCard() && FloatFormatter.isNightTime();
    }

    /**
     * No city or night-time condition, only the computed comparison.
     */
    public boolean canShowTemperatureRaiseOrFallCardForYoYo() {
        if (this.mDressSuggestInfo == null || this.mDressSuggestInfo.getTempRaiseOrFallViewTag() == -1) {
            parseTemperatureRaiseOrFallData();
        }
        if (this.mDressSuggestInfo == null) {
            return false;
        }
        return this.mDressSuggestInfo.shouldShowRaiseOrFallCard();
    }

    public boolean shouldShowAlarmView() {
        return WeatherInfoUtils.hasActiveAlarm(this);
    }

    /**
     * Shown only for the location city, and only while a topic-2 feed is still in its period.
     */
    public boolean canShowFlowersCard() {
        BaseInfo locationCityInfo = WeatherDataManager.getInstance(AppContext.getContext()).queryLocationCityInfo();
        if (locationCityInfo == null || !TextUtils.equals(this.mCityCode, locationCityInfo.getCityCode())) {
            return false;
        }
        return getTopicFeedInPeriod(2) != null;
    }

    /**
     * Takes the first feed that WeatherInfoPredicate(topicId, 1) accepts and returns it only while
     * its endTime is still after now. The start time is not checked here.
     */
    public Feed getTopicFeedInPeriod(int topicId) {
        if (this.mFeedInfoList == null || this.mFeedInfoList.isEmpty()) {
            return null;
        }
        Feed bestFeed = (Feed) this.mFeedInfoList.stream().filter(new WeatherInfoPredicate(topicId, 1)).findFirst().orElse(null);
        if (bestFeed == null || bestFeed.endTime <= System.currentTimeMillis()) {
            return null;
        }
        return bestFeed;
    }

    /**
     * Returns Integer.MIN_VALUE when there are no day forecasts. Otherwise it returns the day
     * count between now and mObservationTime in the given zone, as AppUtils.getDaysBetween
     * computes it.
     */
    public int getInvalidDay(TimeZone timeZone) {
        if (this.mDayForecastInfos == null || this.mDayForecastInfos.size() == 0) {
            return Integer.MIN_VALUE;
        }
        return AppUtils.getDaysBetween(System.currentTimeMillis(), this.mObservationTime, timeZone);
    }

    /**
     * Needs a zh locale, that this record is the location city, a non-empty typhoon list, and a
     * first typhoon from WeatherInfoUtils.
     */
    public boolean shouldShowTyphoonView() {
        if (!BuildersKt.isZh()) {
            return false;
        }
        BaseInfo locationCityInfo = WeatherDataManager.getInstance(AppContext.getContext()).queryLocationCityInfo();
        if (locationCityInfo == null || !TextUtils.equals(this.mCityCode, locationCityInfo.getCityCode())) {
            return false;
        }
        if (this.mWeatherTyphoons == null || this.mWeatherTyphoons.isEmpty() || WeatherInfoUtils.getFirstTyphoon(this) == null) {
            return false;
        }
        return true;
    }

    /**
     * True for any non-empty feed list, without looking at feed types or dates.
     */
    public boolean shouldShowFeedView() {
        return (this.mFeedInfoList == null || this.mFeedInfoList.isEmpty()) ? false : true;
    }

    public boolean canShowTravelAssistantView() {
        return getTravelFeed() != null;
    }

    /**
     * True when any feed has categoryLevel2 equal to 2.
     */
    public boolean shouldShowGlowView() {
        if (this.mFeedInfoList == null || this.mFeedInfoList.isEmpty()) {
            return false;
        }
        for (Feed feed : this.mFeedInfoList) {
            if (feed.categoryLevel2 == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs the location city, a topic-3 feed still in its period, and a glow quality of at least
     * 4.
     */
    public boolean canShowGlowCard() {
        BaseInfo locationCityInfo = WeatherDataManager.getInstance(AppContext.getContext()).queryLocationCityInfo();
        if (locationCityInfo == null || !TextUtils.equals(this.mCityCode, locationCityInfo.getCityCode()) || getTopicFeedInPeriod(3) == null) {
            return false;
        }
        if (this.mGlowQuality < 4) {
            return false;
        }
        return true;
    }

    /**
     * Same rule as canShowGlowCard, but against the passed city, so null returns false.
     */
    public boolean canShowGlowCardForWidget(CityInfo cityInfo) {
        if (cityInfo == null || !TextUtils.equals(this.mCityCode, cityInfo.getCityCode()) || getTopicFeedInPeriod(3) == null) {
            return false;
        }
        if (this.mGlowQuality < 4) {
            return false;
        }
        return true;
    }

    public boolean canShowCommonFeedView() {
        List<Feed> common = getCommonFeedInfoList();
        return isLocationCity() && common != null && !common.isEmpty();
    }

    /**
     * Returns null, not an empty list, when there are no feeds. Otherwise it returns a new list of
     * the feeds accepted by WeatherItemPredicate(4).
     */
    public List<Feed> getCommonFeedInfoList() {
        List<Feed> allFeeds = getFeedInfo();
        if (allFeeds == null || allFeeds.isEmpty()) {
            return null;
        }
        return (List<Feed>) allFeeds.stream().filter(new WeatherItemPredicate(4)).collect(Collectors.toList());
    }

    /**
     * Uses the same today lookup as the raise-or-fall checks. Out-of-range indices and failures
     * are logged and return null. The day or night half is chosen by the current time, which
     * affects which high temperature is read.
     */
    public Integer getTodayHighTemp() {
        int todayIndex = getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
        if (todayIndex > 0 && todayIndex <= getDayForecastCount()) {
            try {
                WeatherDayInfo.WeatherDayDataInfo dayDataInfo = getWeatherDayDataInfo(todayIndex);
                if (dayDataInfo == null) {
                    return null;
                }
                // The weather process converts with toDisplayTemp and other processes with
                // toDisplayTempAlt, the same split the comparison methods use.
                if (AppUtils.isWeatherProcess()) {
                    return FloatFormatter.toDisplayTemp(dayDataInfo.mHighTemperature);
                }
                return FloatFormatter.toDisplayTempAlt(dayDataInfo.mHighTemperature);
            } catch (Exception e) {
                LogUtils.appendMessageAndLogError(e, new StringBuilder("getTodayLowTemp failed for dayIndex: "), "BaseInfo");
                return null;
            }
        } else {
            LogUtils.logErrorConcat("get today index is error return, dayIndex: ", todayIndex, "BaseInfo");
            return null;
        }
    }

    /**
     * Mirror of getTodayHighTemp that reads mLowTemperature. It returns null on the same
     * conditions.
     */
    public Integer getTodayLowTemp() {
        int todayIndex = getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
        if (todayIndex > 0 && todayIndex <= getDayForecastCount()) {
            try {
                WeatherDayInfo.WeatherDayDataInfo dayDataInfo = getWeatherDayDataInfo(todayIndex);
                if (dayDataInfo == null) {
                    return null;
                }
                if (AppUtils.isWeatherProcess()) {
                    return FloatFormatter.toDisplayTemp(dayDataInfo.mLowTemperature);
                }
                return FloatFormatter.toDisplayTempAlt(dayDataInfo.mLowTemperature);
            } catch (Exception e) {
                LogUtils.appendMessageAndLogError(e, new StringBuilder("getTodayLowTemp failed for dayIndex: "), "BaseInfo");
                return null;
            }
        } else {
            LogUtils.logErrorConcat("get today index is error return, dayIndex: ", todayIndex, "BaseInfo");
            return null;
        }
    }

    /**
     * Builds the home card list in a fixed order: radar, alarm, typhoon, travel, flowers, sunset
     * glow, temperature change, then one entry per common feed. The list order is the card order.
     */
    public List<FeedViewCardData> getFeedViewCardDataList() {
        List<FeedViewCardData> dataList = new ArrayList<>();
        if (shouldShowWeatherRadar()) {
            Logger2.e("BaseInfo", "shouldShowWeatherRadar");
            FeedViewCardData data = new FeedViewCardData("radar", this);
            dataList.add(data);
        }
        // An active alarm alone is not enough: the repository's home-page alarm switch must also
        // be on.
        if (shouldShowAlarmView()) {
            int alarmState = WeatherAlarmRepository2.DEFAULT_VALUE;
            if (CoroutineErrorHandler.getWeatherAlarmRepository().getAlarmSwitch().isAlarmHomePageEnable()) {
                FeedViewCardData data2 = new FeedViewCardData("alarm", this);
                dataList.add(data2);
            }
        }
        if (shouldShowTyphoonView()) {
            FeedViewCardData data3 = new FeedViewCardData("typhoon", this);
            dataList.add(data3);
        }
        // Computed once and reused, because getTravelFeed builds a new Feed on every call.
        Feed travelFeed = getTravelFeed();
        if (travelFeed != null) {
            FeedViewCardData data4 = new FeedViewCardData("travel", this, travelFeed);
            dataList.add(data4);
        }
        Feed flowerCard = getTopicFeedInPeriod(2);
        if (flowerCard != null && canShowFlowersCard()) {
            FeedViewCardData flowerData = new FeedViewCardData("flowers", this, flowerCard);
            dataList.add(flowerData);
        }
        // The glow card is added only when the topic-3 feed exists, glow quality is at least 4 and
        // canShowGlowCard also agrees.
        Feed glowCard = getTopicFeedInPeriod(3);
        if (glowCard != null && this.mGlowQuality >= 4 && canShowGlowCard()) {
            FeedViewCardData glowData = new FeedViewCardData("sunset", this, glowCard);
            dataList.add(glowData);
        }
        if (canShowTemperatureRaiseOrFallCard()) {
            FeedViewCardData data5 = new FeedViewCardData("tempRaiseOrFall", this);
            dataList.add(data5);
        }
        // Common feeds are appended only for the location city.
        List<Feed> feedInfoList = getCommonFeedInfoList();
        if (!isLocationCity() || feedInfoList == null || feedInfoList.isEmpty()) {
            return dataList;
        }
        for (Feed feedInfo : feedInfoList) {
            FeedViewCardData data6 = new FeedViewCardData("commonFeed", this, feedInfo);
            dataList.add(data6);
        }
        return dataList;
    }

    /**
     * Decided by the first minute-forecast entry: its radar type must be non-zero, the ads
     * precondition must hold, and the device needs a zh language and a China region country.
     */
    public boolean shouldShowWeatherRadar() {
        ArrayList<WeatherMinuteForecast> weatherMinuteForecasts = getMinuteForecastInfos();
        if (weatherMinuteForecasts == null || weatherMinuteForecasts.isEmpty()) {
            Logger2.d("BaseInfo", "weatherMinuteForecasts is none");
            return false;
        }
        WeatherMinuteForecast firstCardMinuteForecast = weatherMinuteForecasts.get(0);
        String countryCode = Locale.getDefault().getCountry();
        if (firstCardMinuteForecast == null || firstCardMinuteForecast.getRadarType() == 0 || !Preconditions.isChinaAds() || !BuildersKt.isChinaRegion(countryCode) || !BuildersKt.isZh()) {
            return false;
        }
        return true;
    }

    /**
     * Returns true as soon as any single card check passes, in this order. Several checks query
     * WeatherDataManager, so the cost depends on which check passes first.
     */
    public boolean showFeedLayoutView() {
        return shouldShowWeatherRadar() || shouldShowAlarmView() || canShowFlowersCard() || canShowTemperatureRaiseOrFallCard() || shouldShowTyphoonView() || canShowGlowCard() || canShowCommonFeedView() || canShowTravelAssistantView();
    }

    /**
     * Debug text of the main fields. Each ExceptionFormatter.appendWithLabel call receives a value
     * together with the label of the field printed after it.
     */
    @NonNull
    public String toString() {
        StringBuilder builder = new StringBuilder("[");
        builder.append("CityCode =");
        ExceptionFormatter.appendWithLabel(this.mCityCode, builder, " Status =");
        builder.append(this.mStatus);
        builder.append(" StateName =");
        ExceptionFormatter.appendWithLabel(this.mStateName, builder, " CityName =");
        ExceptionFormatter.appendWithLabel(this.mCityName, builder, " CityNativeName =");
        ExceptionFormatter.appendWithLabel(this.mCityNativeName, builder, " StateName_cn =");
        ExceptionFormatter.appendWithLabel(this.mStateName_cn, builder, " ProvinceName =");
        builder.append(this.mProvinceName);
        builder.append(" ProvinceName_cn =");
        builder.append(this.mProvinceName_cn);
        builder.append(" CountryName =");
        builder.append(this.mCountryName);
        builder.append(" CountryName_cn =");
        builder.append(this.mCountryName_cn);
        builder.append(" TimeZone =");
        builder.append(this.mTimeZone);
        builder.append(" Time =");
        builder.append(this.mUpdateTime);
        builder.append(" IsDayLight =");
        builder.append(this.mIsDayLight);
        builder.append(" Temperature =");
        builder.append(this.mTemperature);
        builder.append(" WeatherIcon =");
        builder.append(this.mWeatherIcon);
        builder.append(" WeatherDes =");
        builder.append(this.mWeatherDes);
        builder.append(" ObservationTime =");
        builder.append(this.mObservationTime);
        builder.append(" WindSpeed =");
        builder.append(this.mWindSpeed);
        builder.append(" WindDirection =");
        builder.append(this.mWindDirection);
        builder.append(" PMNum =");
        builder.append(this.mPnum);
        builder.append(" PMStatus =");
        builder.append(this.mPstatus_cn);
        builder.append(" PMDESC");
        builder.append(this.mPDesc_cn);
        builder.append(" PM2.5 =");
        builder.append(this.mPPM2_5);
        builder.append(" PM10 =");
        builder.append(this.mPPM10);
        builder.append(" CO2 =");
        builder.append(this.mPNO2);
        builder.append(" CO =");
        builder.append(this.mPCO);
        builder.append(" SO2 =");
        builder.append(this.mPSO2);
        builder.append(" O3 =");
        builder.append(this.mPO3);
        builder.append(" OneSentenceTip =");
        builder.append(this.mOneSentenceTip);
        builder.append(" TomoSugJsonStr =");
        builder.append(this.tomoSugJsonStr);
        builder.append(" OneSentenceTipLink =");
        ExceptionFormatter.appendWithLabel(this.mOneSentenceTipLink, builder, " OneSentenceTipIconType =");
        builder.append(this.mOneSentenceTipIconType);
        builder.append(" MobileLink =");
        ExceptionFormatter.appendWithLabel(this.mMobileLink, builder, "NinetyDayForecastMobileLink =");
        ExceptionFormatter.appendWithLabel(this.mNinetyDayForecastMobileLink, builder, "MinuteForecastMobileLink =");
        ExceptionFormatter.appendWithLabel(this.mMinuteForecastMobileLink, builder, "ConfortMobileLink =");
        ExceptionFormatter.appendWithLabel(this.mConfortMobileLink, builder, "AqiMobileLink =");
        ExceptionFormatter.appendWithLabel(this.mAqiMobileLink, builder, "SunMobileLink =");
        ExceptionFormatter.appendWithLabel(this.mSunMobileLink, builder, "AlarmMobileLink =");
        ExceptionFormatter.appendWithLabel(this.mAlarmMobileLink, builder, "TyphoonMobileLink =");
        ExceptionFormatter.appendWithLabel(this.mTyphoonMobileLink, builder, "GlowQuality =");
        builder.append(this.mGlowQuality);
        builder.append("RainMapLink =");
        builder.append(this.mRainMapLink);
        builder.append("AqiMap =");
        builder.append(this.mAqiMap);
        builder.append("MorningGlowStart =");
        builder.append(this.mMorningGlowStart);
        builder.append("MorningGlowEnd =");
        builder.append(this.mMorningGlowEnd);
        builder.append("MorningGlowProb =");
        builder.append(this.mMorningGlowProb);
        builder.append("MorningGlowMapLink =");
        builder.append(this.mMorningGlowMapLink);
        builder.append("EveningGlowStart =");
        builder.append(this.mEveningGlowStart);
        builder.append("EveningGlowEnd =");
        builder.append(this.mEveningGlowEnd);
        builder.append("EveningGlowProb =");
        builder.append(this.mEveningGlowProb);
        builder.append("EveningGlowMapLink =");
        builder.append(this.mEveningGlowMapLink);
        builder.append("TyphoonMapLink =");
        builder.append(this.mTyphoonMapLink);
        builder.append("SpanDaysFull =");
        builder.append(this.mSpanDaysFull);
        builder.append("SpanDaysNew =");
        builder.append(this.mSpanDaysNew);
        builder.append("SunMiddle =");
        builder.append(this.mSunMiddle);
        builder.append("SunTotalTime =");
        builder.append(this.mSunTotalTime);
        builder.append("NightTotalTime =");
        builder.append(this.mNightTotalTime);
        builder.append("mSunElevationAngle =");
        builder.append(this.mSunElevationAngle);
        builder.append("mMoonElevationAngle =");
        builder.append(this.mMoonElevationAngle);
        builder.append("mWindSpeedValue =");
        builder.append(this.mWindSpeedValue);
        builder.append("CityCodeLevel2 =");
        builder.append(this.mCityCodeLevel2);
        builder.append("CityCodeLevel3 =");
        builder.append(this.mCityCodeLevel3);
        return builder.toString();
    }

    /**
     * Combines the city code with the weather fields and nested collections through Objects.hash.
     * Objects that equals considers equal must give the same hash, so a field added to equals
     * needs adding here too.
     */
    public int hashCode() {
        return Objects.hash(this.mCityCode, this.mStatus, this.mUpdateTime, this.mIsDayLight, this.mTemperature, this.mWeatherIcon, this.mWeatherDes, this.mObservationTime, this.mObservationDate, this.mUVIndex, this.mObsTimeAtDayIndex, this.mWindSpeed, this.mWindDirection, this.mSunAzimuthAngle, this.mSunElevationAngle, this.mMoonAzimuthAngle, this.mMoonElevationAngle, this.mPnum, this.mPPM10, this.mPPM2_5, this.mPNO2, this.mPSO2, this.mPO3, this.mPCO, this.mPDesc_cn, this.mPDesc_en, this.mPstatus_en, this.mPstatus_cn, this.mPressure, this.mHumidity, this.mRealfeel, this.mOneSentenceTip, this.tomoSugJsonStr, this.mOneSentenceTipLink, this.mOneSentenceTipIconType, this.mMobileLink, this.mNinetyDayForecastMobileLink, this.mMinuteForecastMobileLink, this.mConfortMobileLink, this.mAqiMobileLink, this.mSunMobileLink, this.mAlarmMobileLink, this.mTyphoonMobileLink, this.mGlowQuality, this.mRainMapLink, this.mAqiMap, this.mMorningGlowStart, this.mMorningGlowEnd, this.mMorningGlowProb, this.mMorningGlowMapLink, this.mEveningGlowStart, this.mEveningGlowEnd, this.mEveningGlowProb, this.mEveningGlowMapLink, this.mTyphoonMapLink, this.mSpanDaysFull, this.mSpanDaysNew, this.mSunMiddle, this.mSunTotalTime, this.mNightTotalTime, this.mDayForecastInfos, this.mWeatherAlarms, this.mHourForecastInfos, this.mLifeIndexInfos, this.mMinuteForecastInfos, this.mFeedInfoList, this.mWeatherTyphoons, this.mAllergyCardInfo, this.mDressSuggestInfo, Integer.valueOf(this.mWindSpeedValue), this.mTidalInfoList, this.mAllergyInfo, this.mCityCodeLevel2, this.mCityCodeLevel3);
    }

    /**
     * Requires the exact WeatherInfo class, so a subclass instance never equals a WeatherInfo.
     * Scalars and strings are compared first because they are cheap and most mismatches end there.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || WeatherInfo.class != obj.getClass()) {
            return false;
        }
        WeatherInfo weatherInfo = (WeatherInfo) obj;

        if (!TextUtils.equals(this.mCityCode, weatherInfo.mCityCode) || this.mStatus != weatherInfo.mStatus || this.mUpdateTime != weatherInfo.mUpdateTime || this.mIsDayLight != weatherInfo.mIsDayLight || Float.compare(this.mTemperature, weatherInfo.mTemperature) != 0 || this.mWeatherIcon != weatherInfo.mWeatherIcon || this.mObservationTime != weatherInfo.mObservationTime || this.mObservationDate != weatherInfo.mObservationDate || this.mUVIndex != weatherInfo.mUVIndex || this.mObsTimeAtDayIndex != weatherInfo.mObsTimeAtDayIndex || this.mWindSpeed != weatherInfo.mWindSpeed || Float.compare(this.mSunAzimuthAngle, weatherInfo.mSunAzimuthAngle) != 0 || Float.compare(this.mSunElevationAngle, weatherInfo.mSunElevationAngle) != 0 || Float.compare(this.mMoonAzimuthAngle, weatherInfo.mMoonAzimuthAngle) != 0 || Float.compare(this.mMoonElevationAngle, weatherInfo.mMoonElevationAngle) != 0 || this.mPnum != weatherInfo.mPnum || Float.compare(this.mPPM10, weatherInfo.mPPM10) != 0 || Float.compare(this.mPPM2_5, weatherInfo.mPPM2_5) != 0 || Float.compare(this.mPNO2, weatherInfo.mPNO2) != 0 || Float.compare(this.mPSO2, weatherInfo.mPSO2) != 0 || Float.compare(this.mPO3, weatherInfo.mPO3) != 0 || Float.compare(this.mPCO, weatherInfo.mPCO) != 0 || Float.compare(this.mPressure, weatherInfo.mPressure) != 0 || Float.compare(this.mRealfeel, weatherInfo.mRealfeel) != 0 || this.mOneSentenceTipIconType != weatherInfo.mOneSentenceTipIconType || this.mGlowQuality != weatherInfo.mGlowQuality || this.mMorningGlowStart != weatherInfo.mMorningGlowStart || this.mMorningGlowEnd != weatherInfo.mMorningGlowEnd || this.mMorningGlowProb != weatherInfo.mMorningGlowProb || this.mEveningGlowStart != weatherInfo.mEveningGlowStart || this.mEveningGlowEnd != weatherInfo.mEveningGlowEnd || this.mEveningGlowProb != weatherInfo.mEveningGlowProb || this.mSpanDaysFull != weatherInfo.mSpanDaysFull || this.mSpanDaysNew != weatherInfo.mSpanDaysNew || this.mSunTotalTime != weatherInfo.mSunTotalTime || this.mNightTotalTime != weatherInfo.mNightTotalTime || !Objects.equals(this.mWeatherDes, weatherInfo.mWeatherDes) || !Objects.equals(this.mWindDirection, weatherInfo.mWindDirection) || !Objects.equals(this.mSecondPageConfigs, weatherInfo.mSecondPageConfigs) || !Objects.equals(this.mPDesc_cn, weatherInfo.mPDesc_cn) || !Objects.equals(this.mPDesc_en, weatherInfo.mPDesc_en) || !Objects.equals(this.mPstatus_en, weatherInfo.mPstatus_en) || !Objects.equals(this.mPstatus_cn, weatherInfo.mPstatus_cn) || !Objects.equals(this.mHumidity, weatherInfo.mHumidity) || !Objects.equals(this.mOneSentenceTip, weatherInfo.mOneSentenceTip) || !Objects.equals(this.tomoSugJsonStr, weatherInfo.tomoSugJsonStr) || !Objects.equals(this.mOneSentenceTipLink, weatherInfo.mOneSentenceTipLink) || !Objects.equals(this.mMobileLink, weatherInfo.mMobileLink) || !Objects.equals(this.mNinetyDayForecastMobileLink, weatherInfo.mNinetyDayForecastMobileLink) || !Objects.equals(this.mMinuteForecastMobileLink, weatherInfo.mMinuteForecastMobileLink) || !Objects.equals(this.mConfortMobileLink, weatherInfo.mConfortMobileLink) || !Objects.equals(this.mAqiMobileLink, weatherInfo.mAqiMobileLink) || !Objects.equals(this.mSunMobileLink, weatherInfo.mSunMobileLink) || !Objects.equals(this.mAlarmMobileLink, weatherInfo.mAlarmMobileLink) || !Objects.equals(this.mTyphoonMobileLink, weatherInfo.mTyphoonMobileLink) || !Objects.equals(this.mRainMapLink, weatherInfo.mRainMapLink) || !Objects.equals(this.mAqiMap, weatherInfo.mAqiMap) || !Objects.equals(this.mMorningGlowMapLink, weatherInfo.mMorningGlowMapLink) || !Objects.equals(this.mEveningGlowMapLink, weatherInfo.mEveningGlowMapLink) || !Objects.equals(this.mTyphoonMapLink, weatherInfo.mTyphoonMapLink) || !Objects.equals(this.mSunMiddle, weatherInfo.mSunMiddle)) {
            return false;
        }

        // SparseArray keys are kept sorted, so comparing valueAt(i) pairs day entries by ascending
        // day index. Both null counts as equal, and a size mismatch fails.
        SparseArray<WeatherDayInfo> dayForecastInfos = this.mDayForecastInfos;
        SparseArray<WeatherDayInfo> dayForecastInfos2 = weatherInfo.mDayForecastInfos;
        if (dayForecastInfos == null && dayForecastInfos2 == null) {
            // Both are null, continue
        } else if (dayForecastInfos == null || dayForecastInfos2 == null || dayForecastInfos.size() != dayForecastInfos2.size()) {
            return false;
        } else {
            for (int i = 0; i < dayForecastInfos.size(); i++) {
                if (!dayForecastInfos.valueAt(i).equals(dayForecastInfos2.valueAt(i))) {
                    return false;
                }
            }
        }

        // The remaining collections and objects go through Objects.equals, which also treats two
        // nulls as equal.
        return Objects.equals(this.mWeatherAlarms, weatherInfo.mWeatherAlarms) &&
                Objects.equals(this.mHourForecastInfos, weatherInfo.mHourForecastInfos) &&
                Objects.equals(this.mLifeIndexInfos, weatherInfo.mLifeIndexInfos) &&
                Objects.equals(this.mMinuteForecastInfos, weatherInfo.mMinuteForecastInfos) &&
                Objects.equals(this.mFeedInfoList, weatherInfo.mFeedInfoList) &&
                Objects.equals(this.mWeatherTyphoons, weatherInfo.mWeatherTyphoons) &&
                Objects.equals(this.mAllergyCardInfo, weatherInfo.mAllergyCardInfo) &&
                Objects.equals(this.mDressSuggestInfo, weatherInfo.mDressSuggestInfo) &&
                Objects.equals(this.mAllergyInfo, weatherInfo.mAllergyInfo) &&
                this.mWindSpeedValue == weatherInfo.mWindSpeedValue &&
                Objects.equals(this.mTidalInfoList, weatherInfo.mTidalInfoList) &&
                Objects.equals(this.mCityCodeLevel2, weatherInfo.mCityCodeLevel2) &&
                Objects.equals(this.mCityCodeLevel3, weatherInfo.mCityCodeLevel3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Counts entries, not the highest index. Several methods still treat it as an upper bound for
     * day indices, which assumes keys run from 1 without gaps.
     */
    public int getDayForecastCount() {
        return this.mDayForecastInfos == null ? 0 : this.mDayForecastInfos.size();
    }

    public int getHoursForecastCount() {
        return this.mHourForecastInfos == null ? 0 : this.mHourForecastInfos.size();
    }

    /**
     * Looks at today's day entry. A missing today counts as having data, so false is returned only
     * when today exists but its life-index list is null or empty.
     */
    public boolean hasLifeIndexData() {
        WeatherDayInfo weatherDayInfo = getWeatherDayInfoByDayIndex(getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis()));
        Logger2.debug("BaseInfo", "LifeIndexList content = " + (weatherDayInfo != null ? weatherDayInfo.mLifeIndexList : "null"));
        return weatherDayInfo == null || !(weatherDayInfo.mLifeIndexList == null || weatherDayInfo.mLifeIndexList.isEmpty());
    }

    public float getCurrentTemperature() {
        return this.mTemperature;
    }

    /**
     * Chooses the day mapping (fromLegacyCode) or the night mapping (toLegacyCode) of the icon
     * code, depending on whether the current time is daytime on the observation day.
     */
    public int getCurrentWeatherIcon() {
        return isDayTimeAtObsTimeDay() ? IconCodeMapper2.fromLegacyCode(this.mWeatherIcon) : IconCodeMapper2.toLegacyCode(this.mWeatherIcon);
    }

    /**
     * Same day and night choice as getCurrentWeatherIcon, applied to a caller-supplied icon code.
     */
    public int getCurrentWeatherIconWithBaseIcon(int baseIcon) {
        return isDayTimeAtObsTimeDay() ? IconCodeMapper2.fromLegacyCode(baseIcon) : IconCodeMapper2.toLegacyCode(baseIcon);
    }

    public boolean isInvalid() {
        return this.mWeatherIcon == -1;
    }

    public void setInvalid() {
        this.mWeatherIcon = -1;
    }

    /**
     * Needs the data-OK bit and at least one day forecast. It checks neither the icon marker nor
     * hourly data.
     */
    public boolean isWeatherDataOK() {
        if ((this.mStatus & 1) == STATUS_DATA_OK && getDayForecastCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Scans days in ascending key order and returns the first key whose mObsDate falls on the same
     * calendar day as dateTime in the city time zone. It returns -1 when there are no days or none
     * match.
     */
    public int getDayIndexOfCurrentTimeAtForecast(long dateTime) {
        if (getDayForecastCount() == 0) {
            return -1;
        }
        int size = this.mDayForecastInfos.size();
        for (int i = 0; i < size; i++) {
            WeatherDayInfo forecastDayInfo = this.mDayForecastInfos.valueAt(i);
            int curTimeDateInt = AppUtils.getDaysBetween(dateTime, forecastDayInfo.mObsDate, getWeatherTimeZone());
            if (curTimeDateInt == 0) {
                return forecastDayInfo.mDayIndex;
            }
        }
        return -1;
    }

    /**
     * Computed once from mObservationTime and cached. Set mObservationTime before the first call,
     * because a later change is not picked up while the cached value is anything other than -1.
     */
    public int getDayIndexOfObsTimeAtForecast() {
        if (this.mObsTimeAtDayIndex == -1) {
            this.mObsTimeAtDayIndex = getDayIndexOfCurrentTimeAtForecast(this.mObservationTime);
        }
        return this.mObsTimeAtDayIndex;
    }

    /**
     * Linear scan for the largest key, or 0 when there are no days. getDayIndexOfFirstShowForecast
     * uses it as the window end.
     */
    public int getDayForecastMaxDayIndex() {
        if (this.mDayForecastInfos == null || this.mDayForecastInfos.size() == 0) {
            return 0;
        }
        int size = this.mDayForecastInfos.size();
        int dayIndex = this.mDayForecastInfos.keyAt(0);
        for (int i = 1; i < size; i++) {
            if (this.mDayForecastInfos.keyAt(i) > dayIndex) {
                dayIndex = this.mDayForecastInfos.keyAt(i);
            }
        }
        return dayIndex;
    }

    /**
     * Smallest key, or 0 when there are no days. It serves as the lower clamp in
     * getDayIndexOfFirstShowForecast.
     */
    public int getDayForecastMinDayIndex() {
        if (this.mDayForecastInfos == null || this.mDayForecastInfos.size() == 0) {
            return 0;
        }
        int size = this.mDayForecastInfos.size();
        int dayIndex = this.mDayForecastInfos.keyAt(0);
        for (int i = 1; i < size; i++) {
            if (this.mDayForecastInfos.keyAt(i) < dayIndex) {
                dayIndex = this.mDayForecastInfos.keyAt(i);
            }
        }
        return dayIndex;
    }

    public WeatherDayInfo.WeatherDayDataInfo getDayDataInfoOfShowHighLowTemp() {
        return getWeatherDayDataInfo(getDayIndexOfShowHighLowTemp());
    }

    public WeatherDayInfo.WeatherDayDataInfo getWeatherDayDataInfoOfObsTimeDay() {
        return getWeatherDayDataInfo(getDayIndexOfObsTimeAtForecast());
    }

    public WeatherDayInfo.WeatherDayDataInfo getWeatherDayDataInfo(int dayIndex) {
        return getWeatherDayDataInfo(dayIndex, false);
    }

    /**
     * Returns the day-time half when forceDay is set or the current time is between that day's
     * sunrise and sunset, and the night half otherwise. A missing day returns null.
     */
    public WeatherDayInfo.WeatherDayDataInfo getWeatherDayDataInfo(int dayIndex, boolean forceDay) {
        WeatherDayInfo weatherDayInfo = getWeatherDayInfoByDayIndex(dayIndex);
        if (weatherDayInfo == null) {
            return null;
        }
        if (forceDay || isDay(dayIndex)) {
            return weatherDayInfo.mDayTimeInfo;
        }
        return weatherDayInfo.mNightTimeInfo;
    }

    /**
     * Falls back to day 1 when today is not found or lies beyond the count, so the high and low
     * display still has a day to read.
     */
    public int getDayIndexOfShowHighLowTemp() {
        int currentDayIndex = getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
        if (currentDayIndex <= 0 || currentDayIndex > getDayForecastCount()) {
            currentDayIndex = 1;
            Logger2.b("BaseInfo", "getDayIndexOfObsTimeAtForecast deault dayIndex = " + currentDayIndex);
        }
        return currentDayIndex;
    }

    /**
     * Starts the 4-day window the day after the observation day and slides it back to end at the
     * last day. With obs 2 and max 7: begin 3, end 6, kept. With obs 5 and max 7: end 9 > 7, so
     * begin 4. With no obs day and max 3: begin 0, clamped to min 1.
     */
    public int getDayIndexOfFirstShowForecast() {
        int obsDayIndex = getDayIndexOfObsTimeAtForecast();
        int maxDayIndex = getDayForecastMaxDayIndex();
        int minDayIndex = getDayForecastMinDayIndex();
        int begin = obsDayIndex + 1;
        if (obsDayIndex >= 0) {
            int end = (begin + FORECAST_WEATHER_SHOW_DAY_NUMBER) - 1;
            if (end > maxDayIndex) {
                begin = (1 + maxDayIndex) - FORECAST_WEATHER_SHOW_DAY_NUMBER;
            }
        } else {
            begin = (1 + maxDayIndex) - FORECAST_WEATHER_SHOW_DAY_NUMBER;
        }
        if (begin < minDayIndex) {
            return minDayIndex;
        }
        return begin;
    }

    /**
     * An index below 1, a null array or a missing entry is treated as daytime. The missing-entry
     * case goes through isDay(null, ...).
     */
    private boolean isDay(int forecastDayIndex, long dateTime) {
        if (forecastDayIndex < 1 || this.mDayForecastInfos == null) {
            return true;
        }
        return isDay(this.mDayForecastInfos.get(forecastDayIndex), dateTime);
    }

    /**
     * Without usable sunrise and sunset, a positive mCityLat counts as daytime inside the summer
     * period and any other latitude counts as daytime outside it. A latitude that fails to parse
     * counts as daytime.
     */
    private boolean isDayTimeByLngAndDate() {
        try {
            boolean z = true;
            if (Float.parseFloat(this.mCityLat) > 0.0f) {
                if (true != isSummerPeriod()) {
                    z = false;
                }
                return z;
            }
            if (isSummerPeriod()) {
                z = false;
            }
            return z;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Requires the ads precondition, a zh language and a China region country, and excludes cities
     * whose type is 20, before asking showFeedLayoutView.
     */
    public boolean canShowFeedLayout(CityInfo cityInfo) {
        if (!Preconditions.isChinaAds()) {
            return false;
        }
        if (!BuildersKt.isZh()) {
            return false;
        }
        if (!BuildersKt.isChinaRegion(Locale.getDefault().getCountry())) {
            return false;
        }
        if (cityInfo != null && cityInfo.getCityType() == 20) {
            return false;
        }
        return showFeedLayoutView();
    }

    // True from March 22 through September 22.
    private boolean isSummerPeriod() {
        // Calendar.MONTH (field 2) is zero-based, hence the +1; field 5 is the day of the month.
        // The default time zone is used, not the city's.
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        return (month > 3 || (month == 3 && day >= 22)) && (month < 9 || (month == 9 && day <= 22));
    }

    /**
     * A null day counts as daytime. When the day has a distinct sunrise and sunset, the answer
     * comes from minutes of the day in the city time zone; otherwise it depends on the vendor.
     */
    public boolean isDay(WeatherDayInfo forecastDayInfo, long dateTime) {
        if (forecastDayInfo == null) {
            return true;
        }
        if (!isExtremeSunRise(forecastDayInfo)) {
            Calendar loc = Calendar.getInstance(getWeatherTimeZone());
            loc.setTimeInMillis(dateTime);
            // Minutes since midnight, from hour of day (field 11) × 60 plus minute (field 12). For
            // example 06:30 gives 390 and 18:45 gives 1125.
            int curTime = (loc.get(11) * 60) + loc.get(12);
            loc.setTimeInMillis(forecastDayInfo.mSunRise);
            int sunRiseTime = (loc.get(11) * 60) + loc.get(12);
            loc.setTimeInMillis(forecastDayInfo.mSunSet);
            int sunSetTime = (loc.get(11) * 60) + loc.get(12);
            // Normal case: sunrise 390 and sunset 1125 make 12:00 (720) daytime, and both ends
            // count. When sunrise is later than sunset in local minutes, the day wraps midnight:
            // sunrise 1320 and sunset 120 make both 00:30 and 23:00 daytime.
            if (sunRiseTime <= sunSetTime) {
                return curTime >= sunRiseTime && curTime <= sunSetTime;
            }
            return curTime <= sunSetTime || curTime >= sunRiseTime;
        } else if (this.mVenderId == 10002) {
            return forecastDayInfo.mSunRise != -1;
        } else {
            return isDayTimeByLngAndDate();
        }
    }

    /**
     * A null day or equal sunrise and sunset times both count as the extreme case that skips the
     * time comparison.
     */
    private boolean isExtremeSunRise(WeatherDayInfo dayInfo) {
        return dayInfo == null || dayInfo.mSunRise == dayInfo.mSunSet;
    }

    public void formatWetherDes() {
        this.mWeatherDes = replaceStr(this.mWeatherDes);
    }

    /**
     * Removes every double quote, single quote, question mark and asterisk, then trims, so "
     * \"Sunny?\" " becomes "Sunny". Null or empty input is returned as is.
     */
    private String replaceStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        return str.replace("\"", "").replace("'", "").replace("?", "").replace("*", "").trim();
    }

    /**
     * Returns an empty array when today is not found, or when the entry read is null. Otherwise it
     * returns {sunrise, sunset}.
     */
    public long[] getDaySunRiseSet(long dateTime) {
        long[] result = new long[0];
        int dayIndex = getDayIndexOfCurrentTimeAtForecast(dateTime);
        if (dayIndex == -1) {
            Logger2.c("BaseInfo", "getDaySunRiseSet dayIndex is -1");
            return result;
        } else if (this.mDayForecastInfos == null) {
            Logger2.c("BaseInfo", "getDaySunRiseSet mForecastDayInfo is null");
            return result;
        } else {
            // valueAt(dayIndex - 1) reads by position, not key, so this is the entry for dayIndex
            // only when keys run 1, 2, 3 and so on without gaps. With keys 1 to 7, dayIndex 3
            // reads position 2, which is key 3.
            WeatherDayInfo dayInfo = this.mDayForecastInfos.valueAt(dayIndex - 1);
            if (dayInfo != null) {
                return new long[]{dayInfo.mSunRise, dayInfo.mSunSet};
            }
            CommonHelper.logDebugWithInt("getDaySunRiseSet weatherDayInfo is null , dayIndex is ", dayIndex, "BaseInfo");
            return result;
        }
    }

    /**
     * Same lookup as getDaySunRiseSet, returning {moonrise, moonset}, and relies on the same
     * position-equals-key-minus-one layout.
     */
    public long[] getMoonRiseSet(long dateTime) {
        long[] result = new long[0];
        int dayIndex = getDayIndexOfCurrentTimeAtForecast(dateTime);
        if (dayIndex == -1) {
            Logger2.c("BaseInfo", "getDaySunRiseSet dayIndex is -1");
            return result;
        } else if (this.mDayForecastInfos == null) {
            Logger2.c("BaseInfo", "getDaySunRiseSet mForecastDayInfo is null");
            return result;
        } else {
            WeatherDayInfo dayInfo = this.mDayForecastInfos.valueAt(dayIndex - 1);
            if (dayInfo != null) {
                return new long[]{dayInfo.mMoonRise, dayInfo.mMoonSet};
            }
            CommonHelper.logDebugWithInt("getDaySunRiseSet weatherDayInfo is null , dayIndex is ", dayIndex, "BaseInfo");
            return result;
        }
    }

    /**
     * Returns today's moon type, read by position like the two methods above, or -1 when today is
     * not found.
     */
    public int getMoonType(long dateTime) {
        int dayIndex = getDayIndexOfCurrentTimeAtForecast(dateTime);
        if (dayIndex == -1) {
            Logger2.c("BaseInfo", "getDaySunRiseSet dayIndex is -1");
            return -1;
        } else if (this.mDayForecastInfos == null) {
            return -1;
        } else {
            return this.mDayForecastInfos.valueAt(dayIndex - 1).mMoonType;
        }
    }

    /**
     * Prefers mObservationDate when it is set. Otherwise mObservationTime is treated as an offset
     * added to the date of the day keyed 0, and with no such day it falls back to now.
     * mDayForecastInfos must be non-null when mObservationDate is 0.
     */
    public void resetWeatherObsTime() {
        if (this.mObservationDate != 0) {
            this.mObservationTime = this.mObservationDate;
            Logger2.b("BaseInfo", "has ObservationDate, mObservationTime = mObservationDate");
            return;
        }
        WeatherDayInfo dayInfo = this.mDayForecastInfos.get(0);
        if (dayInfo != null) {
            this.mObservationTime += dayInfo.mObsDate;
            Logger2.b("BaseInfo", "mObservationTime += dayInfo.mObsDate");
            return;
        }
        this.mObservationTime = System.currentTimeMillis();
        Logger2.e("BaseInfo", "exception mObservationTime = System.currentTimeMillis");
    }

    /**
     * Asks WeatherDataManager whether a location city exists at all, independent of this record.
     */
    public boolean hasLocationCity() {
        return WeatherDataManager.getInstance(AppContext.getContext()).queryLocationCityInfo() != null;
    }

    /**
     * The hasLocationCityData flag answers directly. Otherwise this record's city code is compared
     * with the stored location city.
     */
    public boolean isLocationCity() {
        if (this.hasLocationCityData) {
            return true;
        }
        BaseInfo cityInfo = WeatherDataManager.getInstance(AppContext.getContext()).queryLocationCityInfo();
        return cityInfo != null && TextUtils.equals(this.mCityCode, cityInfo.getCityCode());
    }

    /**
     * Maps dress values to drawables: 1-2 short sleeves, 3 long sleeves, 4 coat, 5 thin coat, 6-7
     * down jacket. Any other value gives 0, which callers treat as no icon.
     */
    private int getDressIconResId(int dressInfoValue) {
        int resId = 0;
        switch (dressInfoValue) {
            case 1:
            case 2:
                resId = R.drawable.dress_short_sleeves;
                break;
            case 3:
                resId = R.drawable.dress_long_sleeves;
                break;
            case 4:
                resId = R.drawable.dress_coat;
                break;
            case 5:
                resId = R.drawable.dress_thin_coat;
                break;
            case 6:
            case 7:
                resId = R.drawable.dress_down_jacket;
                break;
        }
        LogUtils.logErrorConcat("getDressIconResId, index:", dressInfoValue, "BaseInfo");
        return resId;
    }

    /**
     * Builds a travel card from the TRAVEL_ASSISTANT_HOME_PAGE_CARD config rather than from feed
     * data, only in simplified script.
     */
    private Feed getTravelFeed() {
        if (!BuildersKt.isSimplifiedScript()) {
            return null;
        }
        // With a location city present, only that city qualifies. With none, only the first city
        // in the list qualifies.
        if (!hasLocationCity() || isLocationCity()) {
            if (hasLocationCity() || isFirstCity()) {
                if (!WeatherValidator.shouldNavigateSelf(this)) {
                    return null;
                }
                // The config must have a title, subtitle and main image, and now must lie within
                // its start and end times, both ends included.
                TravelAssistant travelAssistant = (TravelAssistant) ConfigDataHelper.getConfigValue(TravelAssistant.class, "TRAVEL_ASSISTANT_HOME_PAGE_CARD");
                long time = System.currentTimeMillis();
                if (travelAssistant == null || TextUtils.isEmpty(travelAssistant.getTitle()) || TextUtils.isEmpty(travelAssistant.getSubTitle()) || TextUtils.isEmpty(travelAssistant.getMainImageUrl()) || time < travelAssistant.getStartTime() || time > travelAssistant.getEndTime()) {
                    return null;
                }
                Feed feedInfo = new Feed();
                feedInfo.beginTime = travelAssistant.getStartTime();
                feedInfo.endTime = travelAssistant.getEndTime();
                feedInfo.title = travelAssistant.getTitle();
                feedInfo.content = travelAssistant.getSubTitle();
                feedInfo.image = travelAssistant.getMainImageUrl();
                // The config end time doubles as the message id, so each config period produces
                // one stable id.
                feedInfo.messageId = travelAssistant.getEndTime();
                return feedInfo;
            }
            return null;
        }
        return null;
    }

    public List<Feed> getFeedInfo() {
        return this.mFeedInfoList;
    }

    public void setFeedInfo(List<Feed> feedInfoList) {
        this.mFeedInfoList = feedInfoList;
    }

    public AllergyInfo getAllergyInfo() {
        return this.mAllergyInfo;
    }

    public void setAllergyInfo(AllergyInfo allergyInfo) {
        this.mAllergyInfo = allergyInfo;
    }

    public ArrayList<WeatherMinuteForecast> getMinuteForecastInfos() {
        return this.mMinuteForecastInfos;
    }

    public void setMinuteForecastInfos(ArrayList<WeatherMinuteForecast> minuteForecastInfos) {
        this.mMinuteForecastInfos = minuteForecastInfos;
    }

    public ArrayList<LifeIndexInfo> getLifeIndexInfos() {
        return this.mLifeIndexInfos;
    }

    public void setLifeIndexInfos(ArrayList<LifeIndexInfo> lifeIndexInfos) {
        this.mLifeIndexInfos = lifeIndexInfos;
    }

    /**
     * Keeps the data-OK bit across status changes. With old status 1, new 2 gives 3; with old
     * status 2, new 8 gives 8.
     */
    public void checkToSaveWeatherStatus(int newStatus) {
        if ((this.mStatus & 1) != 0) {
            this.mStatus = newStatus | 1;
        } else {
            this.mStatus = newStatus;
        }
    }

    public void updateTime() {
        this.mUpdateTime = System.currentTimeMillis();
    }

    /**
     * Indices of 0 or less, or a null array, return null. SparseArray.get also returns null for an
     * absent key.
     */
    public WeatherDayInfo getWeatherDayInfoByDayIndex(int dayIndex) {
        if (dayIndex <= 0 || this.mDayForecastInfos == null) {
            return null;
        }
        try {
            return this.mDayForecastInfos.get(dayIndex);
        } catch (Exception e) {
            Logger2.c("BaseInfo", "getWeatherDayInfoByDayIndex fail");
            return null;
        }
    }

    /**
     * Falls back to the current time when the day is missing, so callers always get a usable
     * timestamp.
     */
    public long getForecastTimeByIndex(int dayIndex) {
        WeatherDayInfo weatherDayInfo = getWeatherDayInfoByDayIndex(dayIndex);
        if (weatherDayInfo == null) {
            return System.currentTimeMillis();
        }
        return weatherDayInfo.mObsDate;
    }

    /**
     * Only a null mTimeZone falls back to the device zone. getTimeZone also treats an empty ID as
     * unset. TimeZone.getTimeZone returns GMT for an ID it does not recognize.
     */
    public TimeZone getWeatherTimeZone() {
        if (this.mTimeZone != null) {
            return TimeZone.getTimeZone(this.mTimeZone);
        }
        return TimeZone.getDefault();
    }

    public TimeZone getTimeZone() {
        return TextUtils.isEmpty(this.mTimeZone) ? TimeZone.getDefault() : TimeZone.getTimeZone(this.mTimeZone);
    }

    /**
     * Returns the key of the first day, in key order, whose date is diff days from
     * mObservationTime according to AppUtils.getDaysBetween in the city zone. It returns -1 when
     * none match or there are no days.
     */
    public int getDayIndexByRelativeDayCount(int diff) {
        TimeZone cityTimeZone = getTimeZone();
        if (this.mDayForecastInfos == null) {
            return -1;
        }
        int size = this.mDayForecastInfos.size();
        for (int i = 0; i < size; i++) {
            int dayIndex = this.mDayForecastInfos.valueAt(i).mDayIndex;
            if (AppUtils.getDaysBetween(this.mDayForecastInfos.valueAt(i).mObsDate, this.mObservationTime, cityTimeZone) == diff) {
                return dayIndex;
            }
        }
        return -1;
    }

    /**
     * Same comparison as getTodayTomoDiffTemp, but it only fills mDressSuggestInfo. Below the
     * threshold the holder is created but its tag and temperatures are left unchanged.
     */
    public void parseTemperatureRaiseOrFallData() {
        int todayIndex = getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
        if (todayIndex > 0 && todayIndex <= getDayForecastCount()) {
            int tomoDayIndex = todayIndex + 1;
            if (tomoDayIndex <= getDayForecastCount()) {
                WeatherDayInfo.WeatherDayDataInfo todayWeatherDayDataInfo = getWeatherDayDataInfo(todayIndex);
                WeatherDayInfo.WeatherDayDataInfo tomoWeatherDayDataInfo = getWeatherDayDataInfo(tomoDayIndex);
                if (todayWeatherDayDataInfo != null && tomoWeatherDayDataInfo != null) {
                    WeatherDayInfo weatherDayInfo = getWeatherDayInfoByDayIndex(tomoDayIndex);
                    int dressIndex = 0;
                    if (weatherDayInfo != null) {
                        try {
                            dressIndex = Integer.parseInt(weatherDayInfo.mDressInfo);
                        } catch (NumberFormatException e) {
                            Logger2.c("BaseInfo", "getDressSug categoryValue is not int");
                        }
                    }
                    int todayTemp;
                    int tomoTemp;
                    int diffTemp = 0;
                    if (AppUtils.isWeatherProcess()) {
                        todayTemp = FloatFormatter.toDisplayTemp(todayWeatherDayDataInfo.mHighTemperature);
                        tomoTemp = FloatFormatter.toDisplayTemp(tomoWeatherDayDataInfo.mHighTemperature);
                        diffTemp = WeatherSettings.isCelsius() ? TEMP_HIGH_LOW_THRESHOLD : TEMP_HIGH_LOW_THRESHOLD_F;
                    } else {
                        todayTemp = FloatFormatter.toDisplayTempAlt(todayWeatherDayDataInfo.mHighTemperature);
                        tomoTemp = FloatFormatter.toDisplayTempAlt(tomoWeatherDayDataInfo.mHighTemperature);
                        diffTemp = WidgetUtils.isDefaultMode() ? TEMP_HIGH_LOW_THRESHOLD : TEMP_HIGH_LOW_THRESHOLD_F;
                    }
                    if (this.mDressSuggestInfo == null) {
                        this.mDressSuggestInfo = new DressSuggestInfo();
                    }
                    int tempRaise = tomoTemp - todayTemp;
                    if (Math.abs(tempRaise) >= diffTemp) {
                        this.mDressSuggestInfo.setTempRaiseOrFallViewTag(tempRaise >= diffTemp ? 1 : 2);
                        this.mDressSuggestInfo.setTodayHighTemp(todayWeatherDayDataInfo.mHighTemperature);
                        this.mDressSuggestInfo.setTomorrowHighTemp(tomoWeatherDayDataInfo.mHighTemperature);
                        this.mDressSuggestInfo.setTomorrowLowTemp(tomoWeatherDayDataInfo.mLowTemperature);
                        this.mDressSuggestInfo.setDressInfoValue(dressIndex);
                        Logger2.d("BaseInfo", "parseTemperatureRaiseOrFallData DressSuggestInfo: " + this.mDressSuggestInfo);
                    }
                }
                // Valid indices return here, so the error log below runs only when today or
                // tomorrow is out of range.
                return;
            }
        }
        LogUtils.logErrorConcat("isShowTempHighOrLowCard getTomorrowIndex is error return, dayIndex: ", todayIndex, "BaseInfo");
    }

    /**
     * Checks that the rounded current temperature lies between today's rounded low and high, both
     * ends included. It returns true when the day data is missing.
     */
    public boolean isCurrentTempInRange() {
        WeatherDayInfo.WeatherDayDataInfo dayDataInfo = getDayDataInfoOfShowHighLowTemp();
        if (dayDataInfo == null) {
            return true;
        }
        float temp = this.mTemperature;
        float high = dayDataInfo.mHighTemperature;
        float low = dayDataInfo.mLowTemperature;
        // Values are converted with fahrenheitToCelsius before rounding when the Celsius setting
        // is on, so the comparison matches the rounded numbers in that unit.
        if (WeatherSettings.isCelsius()) {
            temp = FloatFormatter.fahrenheitToCelsius(temp);
            high = FloatFormatter.fahrenheitToCelsius(high);
            low = FloatFormatter.fahrenheitToCelsius(low);
        }
        int displayTemp = FloatFormatter.roundHalfAwayFromZero(temp);
        int displayHigh = FloatFormatter.roundHalfAwayFromZero(high);
        int displayLow = FloatFormatter.roundHalfAwayFromZero(low);
        if (displayTemp >= displayLow && displayTemp <= displayHigh) {
            return true;
        }
        Logger2.d("BaseInfo", "isCurrentTempInRange return false, it is not in the range");
        return false;
    }

    /**
     * Counts negative (missing) pollutant readings and hides the air panel once more than 3 of the
     * 6 are missing. For example, missing PM10, PM2.5, NO2 and O3 reaches the fourth miss at O3
     * and returns true.
     */
    public boolean shouldHideAirAQI() {
        float[] pArray = {this.mPPM10, this.mPPM2_5, this.mPNO2, this.mPSO2, this.mPO3, this.mPCO};
        int flagNum = 0;
        for (int i = 0; i < 6; i++) {
            if (pArray[i] < 0.0f) {
                flagNum++;
            }
            if (flagNum > 3) {
                return true;
            }
        }
        return false;
    }

    public List<SecondPageConfig> getSecondPageConfigs() {
        return this.mSecondPageConfigs;
    }

    public void setSecondPageConfigs(List<SecondPageConfig> secondPageConfigs) {
        this.mSecondPageConfigs = secondPageConfigs;
    }

    public boolean isLocationCityData() {
        return this.hasLocationCityData;
    }

    public void setHasLocationCityData(boolean hasLocationCityData) {
        this.hasLocationCityData = hasLocationCityData;
    }

    /**
     * True while either the updating bit (2) or the GPS-search bit (4) is set, whatever the other
     * bits are.
     */
    public boolean isWeatherUpdating() {
        return (this.mStatus & 2) == 2 || (this.mStatus & 4) == 4;
    }

    /**
     * Copies the names, city code and coordinates from a CityInfo. It does nothing when the city
     * info is null.
     */
    public void setFillCityInfo(CityInfo cityInfo) {
        if (cityInfo == null) {
            return;
        }
        this.mCityName = cityInfo.mCityName;
        this.mCityNativeName = cityInfo.mCityNativeName;
        this.mStateName = cityInfo.mStateName;
        this.mStateName_cn = cityInfo.mStateName_cn;
        this.mProvinceName = cityInfo.mProvinceName;
        this.mProvinceName_cn = cityInfo.mProvinceName_cn;
        this.mCountryName = cityInfo.mCountryName;
        this.mCountryName_cn = cityInfo.mCountryName_cn;
        this.mCityCode = cityInfo.mCityCode;
        this.mCityLat = cityInfo.mCityLat;
        this.mCityLon = cityInfo.mCityLon;
    }

    /**
     * Treats the record as default filler when there is no hourly data, no current reading
     * (1000.0f sentinel or OFFSET_X) or no day forecasts.
     */
    public boolean isDefaultInvalidData() {
        if (getHoursForecastCount() == 0 || getCurrentTemperature() == 1000.0f || getCurrentTemperature() == CoordinateConstants.OFFSET_X) {
            return true;
        }
        if (this.mDayForecastInfos == null || this.mDayForecastInfos.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Like isSunTimeError, checks a copy of each day and stops at the first temperature error.
     */
    public boolean isHighAndLowTempError() {
        if (this.mDayForecastInfos == null) {
            return false;
        }
        int size = this.mDayForecastInfos.size();
        for (int i = 0; i < size; i++) {
            WeatherDayInfo dayInfo = this.mDayForecastInfos.valueAt(i);
            if (new WeatherDayInfo(dayInfo).isTemperatureError()) {
                return true;
            }
        }
        return false;
    }

    public boolean isCurrentTempError() {
        return this.mTemperature >= 212.0f || this.mTemperature <= -212.0f;
    }

    /**
     * Starts from the current temperature, widens the range with each hourly value, and returns
     * {max, min} rounded half away from zero. Current 20.4 with hours 18.5 and 23.5 gives {24,
     * 19}.
     */
    public int[] getHighAndLowTemp() {
        float maxTemp = this.mTemperature;
        float minTemp = this.mTemperature;
        int size = getHoursForecastCount();
        for (int i = 0; i < size; i++) {
            WeatherHourForecast weatherHourForecast = this.mHourForecastInfos.get(i);
            if (Float.compare(weatherHourForecast.mTemperature, maxTemp) > 0) {
                maxTemp = weatherHourForecast.mTemperature;
            }
            if (Float.compare(weatherHourForecast.mTemperature, minTemp) < 0) {
                minTemp = weatherHourForecast.mTemperature;
            }
        }
        return new int[]{FloatFormatter.roundHalfAwayFromZero(maxTemp), FloatFormatter.roundHalfAwayFromZero(minTemp)};
    }

    /**
     * Rejects empty text and both forms of the missing marker, with and without a percent sign.
     */
    public boolean isHumidityValid() {
        return !TextUtils.isEmpty(this.mHumidity) && !TextUtils.equals("-1", this.mHumidity) && !TextUtils.equals("-1%", this.mHumidity);
    }

    /**
     * Feeling temperature is usable only if hourly and daily data exist and none of the hourly
     * values, daily max or min, or the current real-feel holds the OFFSET_Y marker. The current
     * real-feel must also differ from OFFSET_X.
     */
    public boolean isFeelingTempValid() {
        if (this.mHourForecastInfos == null) {
            return false;
        }
        if (this.mDayForecastInfos == null) {
            return false;
        }
        try {
            Iterator<WeatherHourForecast> it = this.mHourForecastInfos.iterator();
            while (it.hasNext()) {
                WeatherHourForecast weatherHourForecast = it.next();
                // Hourly feeling temperatures are ints, so the marker is cast to int before
                // comparing.
                if (weatherHourForecast.mFeelingTemperature == ((int) CoordinateConstants.OFFSET_Y)) {
                    return false;
                }
            }
            for (int i = 0; i < this.mDayForecastInfos.size(); i++) {
                WeatherDayInfo weatherDayInfo = this.mDayForecastInfos.valueAt(i);
                if (weatherDayInfo != null && (weatherDayInfo.mFeelTempMax == CoordinateConstants.OFFSET_Y || weatherDayInfo.mFeelTempMin == CoordinateConstants.OFFSET_Y)) {
                    return false;
                }
            }
            if (this.mRealfeel == CoordinateConstants.OFFSET_Y || this.mRealfeel == CoordinateConstants.OFFSET_X) {
                return false;
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Delegates to the visibility bean from IndexBeanFactory. A missing value or a value of 0 or
     * less is invalid.
     */
    public boolean isVisibilityValid() {
        HomeVisibilityBean visibilityBean = IndexBeanFactory.buildVisibilityBean(WeatherApplication.getInstance(), this);
        return visibilityBean.getVisibility() != null && visibilityBean.getVisibility().floatValue() > 0.0f;
    }

    public boolean isTwPro() {
        return this.isTwPro;
    }

    public void setTwPro(boolean twPro) {
        this.isTwPro = twPro;
    }

    public boolean isMoonTimeAtObsTimeDay() {
        return isMoonTime(getDayIndexOfObsTimeAtForecast());
    }

    /**
     * Needs a day index of at least 1, a positive moon elevation and the day entry. Otherwise it
     * returns false without looking at the moon times.
     */
    private boolean isMoonTime(int dayIndex) {
        if (dayIndex < 1 || this.mDayForecastInfos == null || this.mMoonElevationAngle <= 0.0f) {
            return false;
        }
        WeatherDayInfo weatherDayInfo = this.mDayForecastInfos.get(dayIndex);
        if (weatherDayInfo == null) {
            return false;
        }
        // The extreme-day test uses sunrise and sunset, not moon times. On such a day, moon time
        // is reported only when mSunRise holds -1.
        if (!isExtremeSunRise(weatherDayInfo)) {
            Calendar loc = Calendar.getInstance(getWeatherTimeZone());
            loc.setTimeInMillis(System.currentTimeMillis());
            int curTime = (loc.get(11) * 60) + loc.get(12);
            loc.setTimeInMillis(weatherDayInfo.mMoonRise);
            int moonRiseTime = (loc.get(11) * 60) + loc.get(12);
            loc.setTimeInMillis(weatherDayInfo.mMoonSet);
            int moonSetTime = (loc.get(11) * 60) + loc.get(12);
            // With both times set, the moon is up strictly between rise and set. Rise 1200 (20:00)
            // and set 360 (06:00) wrap midnight, so 23:00 and 03:00 count and 12:00 does not.
            if (weatherDayInfo.mMoonRise != 0.0f && weatherDayInfo.mMoonSet != 0.0f) {
                if (moonRiseTime <= moonSetTime) {
                    if (curTime <= moonRiseTime || curTime >= moonSetTime) {
                        return false;
                    }
                    return true;
                } else if (curTime > moonRiseTime || curTime < moonSetTime) {
                    return true;
                } else {
                    return false;
                }
            } else if (weatherDayInfo.mMoonRise == 0.0f || weatherDayInfo.mMoonSet == 0.0f) {
                return weatherDayInfo.mMoonRise == 0.0f ? curTime < moonSetTime : curTime > moonRiseTime;
            } else {
                return false;
            }
        } else if (weatherDayInfo.mSunRise == -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * BaseInfo writes its part first, matching super(in) in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        if (out == null) {
            return;
        }
        // This order is the contract with the Parcel constructor. Add, remove or reorder fields in
        // both places together.
        out.writeInt(this.mStatus);
        out.writeLong(this.mUpdateTime);
        out.writeByte((byte) (this.mIsDayLight ? 1 : 0));
        out.writeFloat(this.mTemperature);
        out.writeInt(this.mWeatherIcon);
        out.writeString(this.mWeatherDes);
        out.writeLong(this.mObservationTime);
        out.writeLong(this.mObservationDate);
        out.writeInt(this.mUVIndex);
        out.writeInt(this.mObsTimeAtDayIndex);
        out.writeInt(this.mWindSpeed);
        out.writeString(this.mWindDirection);
        out.writeInt(this.mPnum);
        out.writeFloat(this.mPPM10);
        out.writeFloat(this.mPPM2_5);
        out.writeFloat(this.mPNO2);
        out.writeFloat(this.mPSO2);
        out.writeFloat(this.mPO3);
        out.writeFloat(this.mPCO);
        out.writeString(this.mPDesc_cn);
        out.writeString(this.mPDesc_en);
        out.writeString(this.mPstatus_en);
        out.writeString(this.mPstatus_cn);
        out.writeFloat(this.mPressure);
        out.writeString(this.mHumidity);
        out.writeFloat(this.mRealfeel);
        out.writeString(this.mOneSentenceTip);
        out.writeString(this.tomoSugJsonStr);
        out.writeString(this.mOneSentenceTipLink);
        out.writeInt(this.mOneSentenceTipIconType);
        out.writeString(this.mMobileLink);
        out.writeString(this.mNinetyDayForecastMobileLink);
        out.writeString(this.mMinuteForecastMobileLink);
        out.writeString(this.mConfortMobileLink);
        out.writeString(this.mAqiMobileLink);
        out.writeString(this.mSunMobileLink);
        out.writeString(this.mAlarmMobileLink);
        out.writeString(this.mTyphoonMobileLink);
        out.writeInt(this.mGlowQuality);
        out.writeString(this.mRainMapLink);
        out.writeString(this.mAqiMap);
        out.writeLong(this.mMorningGlowStart);
        out.writeLong(this.mMorningGlowEnd);
        out.writeInt(this.mMorningGlowProb);
        out.writeString(this.mMorningGlowMapLink);
        out.writeLong(this.mEveningGlowStart);
        out.writeLong(this.mEveningGlowEnd);
        out.writeInt(this.mEveningGlowProb);
        out.writeString(this.mEveningGlowMapLink);
        out.writeString(this.mTyphoonMapLink);
        out.writeInt(this.mSpanDaysFull);
        out.writeInt(this.mSpanDaysNew);
        out.writeString(this.mSunMiddle);
        out.writeInt(this.mSunTotalTime);
        out.writeInt(this.mNightTotalTime);
        out.writeFloat(this.mSunElevationAngle);
        out.writeFloat(this.mMoonElevationAngle);
        // Lists go in the same order the constructor reads its flags: hour, alarm, typhoon,
        // allergy card, day sparse array, life index, minute, feed, second-page config, tidal.
        parcelableList(out, flags, this.mHourForecastInfos);
        parcelableList(out, flags, this.mWeatherAlarms);
        parcelableList(out, flags, this.mWeatherTyphoons);
        parcelableList(out, flags, this.mAllergyCardInfo);
        parcelableSparseArray(out, flags, this.mDayForecastInfos);
        parcelableList(out, flags, this.mLifeIndexInfos);
        parcelableList(out, flags, this.mMinuteForecastInfos);
        parcelableList(out, flags, this.mFeedInfoList);
        parcelableList(out, flags, this.mSecondPageConfigs);
        parcelableList(out, flags, this.mTidalInfoList);
        // Written last, and read back with the AllergyInfo class loader.
        out.writeParcelable(this.mAllergyInfo, flags);
    }
}
