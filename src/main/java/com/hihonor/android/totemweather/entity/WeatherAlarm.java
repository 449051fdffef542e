/*
 * Models a weather alarm record: column-name constants and a content URI for the weatherAlarm
 * table, the record's fields, and the rules that decide whether two alarms count as the same. It
 * is passed around as a Parcelable whose constructor and writeToParcel share one fixed 25-value
 * order, and it can also be copied field by field from another instance. equals and hashCode cover
 * that full field set. isSameContent, isAlarmUpgrade and isTypeLevelCitySameAlarm give looser
 * matches on id, type, level, city, day and content. Content matching strips whitespace and
 * bracketed source notes, using a pattern from the repository's alarm config when one is set.
 */
package com.hihonor.android.totemweather.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.WeatherAlarmRepository2;
import com.hihonor.android.totemweather.CoroutineErrorHandler;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * alarm info
 */
public class WeatherAlarm implements Parcelable {
    /** Content Uri */
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.hihonor.android.weather/weatherAlarm");

    /** Error alarm type */
    public static final int ALARM_TYPE_ERROR = 0;
    /** Default order for the table */
    public static final String DEFAULT_ORDER = "observationtime DESC";
    /** alarm type */
    public static final String ALARM_TYPE = "alarm_type";
    /** Alarm type name: default: Weather page displayed */
    public static final String ALARM_TYPE_NAME = "alarm_type_name";
    /** alarm level */
    public static final String LEVEL = "level";
    /** Alarm level name: default: Weather page displayed */
    public static final String LEVEL_NAME = "level_name";
    /** City name */
    public static final String CITY_NAME = "city_name";
    /** Province name */
    public static final String PROVINCE_NAME = "province_name";
    /** County name */
    public static final String COUNTY_NAME = "county_name";
    /** Alarm id */
    public static final String ALARM_ID = "alarm_id";
    /** Observation time */
    public static final String OBSERVATIONTIME = "observationtime";
    /** Alarm content */
    public static final String ALARM_CONTENT = "alarm_content";
    /** weather id */
    public static final String WEATHER_ID = "weather_id";
    /** Table name */
    public static final String TABLE_NAME = "weatherAlarm";
    /** Row id */
    public static final String ID = "_id";
    /**
     * Notification ID.
     */
    public static final String NOTIFICATION_ID = "notification_id";
    /**
     * Notification time
     */
    public static final String NOTIFICATION_TIME = "notification_time";
    /**
     * International Alarm serial number
     */
    public static final String GLOBAL_REACH_ORDER_NO = "global_reach_order_no";
    /**
     * insert time
     */
    public static final String INSERT_TIME = "insert_time";
    /**
     * end time
     */
    public static final String END_TIME = "end_time";
    /**
     * Alarm guidance
     */
    public static final String ALARM_GUIDE = "alarm_guide";
    /**
     * Alert rating description
     */
    public static final String ALERT_GRADE_DESC = "alert_grade_desc";
    /**
     * Defense Guide
     */
    public static final String DEFENSE_GUIDE = "defense_guide";
    /**
     * Alarm top background
     */
    public static final String BG_URL = "bg_url";
    /**
     * Alarm page illustration
     */
    public static final String ILLUSTRATION_URL = "illustration_url";
    /**
     * Alarm page left illustration
     */
    public static final String LEFT_ILLUSTRATION_URL = "left_illustrationUrl";
    /**
     * Timezone
     */
    public static final String TIME_ZONE = "time_zone";
    /**
     * information source
     */
    public static final String SOURCE = "source";
    /**
     * vendor_id
     */
    public static final String VENDOR_ID = "vendor_id";
    /**
     * constant city_code
     */
    public static final String CITY_CODE = "city_code";
    /**
     * constant city_type
     */
    public static final String CITY_TYPE = "city_type";
    /**
     * Level blue
     */
    public static final int LEVEL_ALARM_BLUE = 1;
    /**
     * Level yellow
     */
    public static final int LEVEL_ALARM_YELLOW = 2;
    /**
     * Level orange
     */
    public static final int LEVEL_ALARM_ORANGE = 3;
    /**
     * Level red
     */
    public static final int LEVEL_ALARM_RED = 4;
    /**
     * Level white
     */
    public static final int LEVEL_ALARM_WHITE = 6;
    /** Alarm buffer state. */
    public static final int ALARM_BUFFER = 1;
    /** Alarm out of day state. */
    public static final int ALARM_OUTOFDAY = 2;
    /** Newest alarm record index value */
    public static final int NEWEST_ALARM_INDEX = 0;
    /** Second newest alarm record index value. */
    public static final int SECOND_ALARM = 2;
    /** Creator of parcel. */
    public static final Parcelable.Creator<WeatherAlarm> CREATOR = new Parcelable.Creator<WeatherAlarm>() {
        // Rebuilds an alarm through the protected Parcel constructor.
        public WeatherAlarm createFromParcel(Parcel in) {
            return new WeatherAlarm(in);
        }

        public WeatherAlarm[] newArray(int size) {
            // Allocates exactly the requested length; a negative size throws
            // NegativeArraySizeException.
            return new WeatherAlarm[size];
        }
    };
    /**
     * Table field weatherId
     */
    public long mWeatherId;
    /**
     * Alarm type
     */
    public int mAlarmType;
    /** Log Tag */
    private static final String TAG = "WeatherAlarm";
    /**
     * Alarm level
     */
    public int mLevel;
    /**
     * Alarm guide
     */
    public String mAlarmGuide = "";
    /**
     * Alert rating description
     */
    public String mAlertGradeDesc = "";
    /**
     * province name
     */
    public String mProvinceName;
    /**
     * City name
     */
    public String mCityName;
    /**
     * source
     */
    public String mSource;
    /**
     * County name
     */
    public String mCountyName;
    /**
     * Alarm type name
     */
    public String mAlarmTypeName;
    /**
     * Alarm content
     */
    public String mAlarmContent;
    /**
     * Alarm ID
     */
    public String mAlarmId;
    /**
     * Defense Guide
     */
    public String mDefenseGuide = "";
    /**
     * Alarm top background
     */
    public String mBgUrl = "";
    /**
     * Alarm page illustration
     */
    public String mIllustrationUrl = "";
    /**
     * Alarm page left illustration
     */
    public String mLeftIllustrationUrl = "";
    /**
     * Alarm time
     */
    public long mObservationtime;
    /**
     * insert time
     */
    private long mInsertTime = -1;
    /**
     * end time
     */
    private long mEndTime = -1;
    /**
     * Level name
     */
    public String mLevelName;
    /**
     * constant cityCode
     */
    private String mCityCode;
    /**
     * Vendor id
     */
    private int mVenderId;
    /**
     * Notification ID
     */
    private String mNotificationId;
    /**
     * Notification time
     */
    private long mNotificationTime;

    /**
     * International Alarm serial number
     */
    private String mGlobalReachOrderNo;

    /**
     * Initialize.
     */
    protected WeatherAlarm(Parcel in) {
        // Reads the 25 values in exactly the order writeToParcel writes them. Adding, removing or
        // reordering a field in one place but not the other shifts every later read. Insert and
        // end times come back as written, so their -1 default survives the round trip.
        this.mAlarmId = in.readString();
        this.mProvinceName = in.readString();
        this.mCityName = in.readString();
        this.mCountyName = in.readString();
        this.mAlarmType = in.readInt();
        this.mAlarmTypeName = in.readString();
        this.mLevel = in.readInt();
        this.mLevelName = in.readString();
        this.mObservationtime = in.readLong();
        this.mAlarmContent = in.readString();
        this.mWeatherId = in.readLong();
        this.mSource = in.readString();
        this.mCityCode = in.readString();
        this.mVenderId = in.readInt();
        this.mNotificationId = in.readString();
        this.mNotificationTime = in.readLong();
        this.mGlobalReachOrderNo = in.readString();
        this.mInsertTime = in.readLong();
        this.mEndTime = in.readLong();
        this.mAlarmGuide = in.readString();
        this.mAlertGradeDesc = in.readString();
        this.mDefenseGuide = in.readString();
        this.mBgUrl = in.readString();
        this.mIllustrationUrl = in.readString();
        this.mLeftIllustrationUrl = in.readString();
    }

    /** Constructor. */
    public WeatherAlarm() {
    }

    /**
     * <alarmType,alarmTypeName,level,levelName,alarmContent,cityName>
     *
     * @param alarmType     alarm type
     * @param alarmTypeName alarm type name
     * @param alarmLevel    alarm level
     * @param levelName     level name
     * @param alarmContent  alarm content
     * @param cityName      city name
     */
    public WeatherAlarm(int alarmType, String alarmTypeName, int alarmLevel, String levelName, String alarmContent,
                        String cityName) {
        // Sets only type, type name, level, level name, content and city. Every other field keeps
        // its declared default: insert and end time -1, the guide, grade, background and
        // illustration strings empty rather than null, and the rest null or 0.
        this.mAlarmType = alarmType;
        this.mAlarmTypeName = alarmTypeName;
        this.mLevel = alarmLevel;
        this.mLevelName = levelName;
        this.mAlarmContent = alarmContent;
        this.mCityName = cityName;
    }

    /**
     * WeatherAlarm
     *
     * @param other alarm info
     */
    public WeatherAlarm(WeatherAlarm other) {
        // A null source leaves this object with its declared defaults instead of throwing.
        if (other == null) {
            return;
        }
        // Copies the same 25 fields that the Parcel form carries and equals compares, so a new
        // field has to be added here as well.
        this.mAlarmId = other.mAlarmId;
        this.mProvinceName = other.mProvinceName;
        this.mCityName = other.mCityName;
        this.mCountyName = other.mCountyName;
        this.mAlarmType = other.mAlarmType;
        this.mAlarmTypeName = other.mAlarmTypeName;
        this.mLevel = other.mLevel;
        this.mLevelName = other.mLevelName;
        this.mObservationtime = other.mObservationtime;
        this.mAlarmContent = other.mAlarmContent;
        this.mWeatherId = other.mWeatherId;
        this.mSource = other.mSource;
        this.mCityCode = other.mCityCode;
        this.mVenderId = other.mVenderId;
        this.mNotificationId = other.mNotificationId;
        this.mNotificationTime = other.mNotificationTime;
        this.mGlobalReachOrderNo = other.mGlobalReachOrderNo;
        this.mInsertTime = other.mInsertTime;
        this.mEndTime = other.mEndTime;
        this.mAlarmGuide = other.mAlarmGuide;
        this.mAlertGradeDesc = other.mAlertGradeDesc;
        this.mDefenseGuide = other.mDefenseGuide;
        this.mBgUrl = other.mBgUrl;
        this.mIllustrationUrl = other.mIllustrationUrl;
        this.mLeftIllustrationUrl = other.mLeftIllustrationUrl;
    }

    /**
     * Compares alarm content for isSameContent. A null other alarm, or an other alarm with empty
     * content, gives false even when this content is also empty.
     */
    private boolean checkIsSameAlarmContent(WeatherAlarm other) {
        if (other == null) {
            return false;
        }
        if (TextUtils.isEmpty(other.mAlarmContent)) {
            return false;
        }
        // Matches any whitespace character plus U+3000, the full-width ideographic space, so
        // spacing differences never affect the comparison.
        final String regex = "[\\s\\u3000]";
        // Null or empty content on this side becomes "", which can then match only other content
        // that is empty after stripping; that case cannot occur, because empty other content
        // already returned false.
        String alarmContent = !TextUtils.isEmpty(this.mAlarmContent) ? mAlarmContent.replaceAll(regex, "") : "";
        String otherAlarmContent = !TextUtils.isEmpty(other.mAlarmContent) ? other.mAlarmContent.replaceAll(regex, "") : "";
        // Fast path: the two texts are identical once whitespace is removed, so no source
        // stripping is needed.
        if (alarmContent.equals(otherAlarmContent)) {
            return true;
        }
        int version = WeatherAlarmRepository2.DEFAULT_VALUE;
        // Looks up the alarm config through the repository that CoroutineErrorHandler returns; the
        // config may supply a custom content-match pattern.
        WeatherAlarmConfig weatherAlarmConfig = CoroutineErrorHandler.getWeatherAlarmRepository().getWeatherAlarmConfig();
        if (weatherAlarmConfig != null) {
            String matchCondition = weatherAlarmConfig.getContentMatchCondition();
            // The configured condition is a String.format pattern that receives the source twice.
            // The resulting regex is removed from each content, and each side uses its own source,
            // so alarms from different sources can still match.
            if (!TextUtils.isEmpty(matchCondition)) {
                String source = (TextUtils.isEmpty(this.mSource) ? "" : this.mSource);
                String replaceRegex = String.format(matchCondition, source, source);
                alarmContent = alarmContent.replaceAll(replaceRegex, "");
                String otherSource = (TextUtils.isEmpty(other.mSource) ? "" : other.mSource);
                String otherReplaceRegex = String.format(matchCondition, otherSource, otherSource);
                otherAlarmContent = otherAlarmContent.replaceAll(otherReplaceRegex, "");
                return TextUtils.equals(otherAlarmContent, alarmContent);
            } else {
                // The config exists but has no condition, so the built-in bracket pattern below is
                // used.
                String source = (TextUtils.isEmpty(this.mSource) ? "" : this.mSource);
                // The regex has two alternatives: square or 【】 brackets, or ASCII or full-width
                // round brackets, each enclosing the source somewhere inside and matched lazily.
                // Example: source CMA and content "Rainstorm alert (CMA)" strip to
                // "Rainstormalert(CMA)", then "(CMA)" is removed, leaving "Rainstormalert". With
                // an empty source, every bracketed segment is removed.
                String matchBracketsRegex = "(([\\[【])(.*?%s.*?)([\\]】]))|(([(（])(.*?%s.*?)([)）]))";
                String replaceRegex = String.format(matchBracketsRegex, source, source);
                alarmContent = alarmContent.replaceAll(replaceRegex, "");
                String otherSource = (TextUtils.isEmpty(other.mSource) ? "" : other.mSource);
                String otherReplaceRegex = String.format(matchBracketsRegex, otherSource, otherSource);
                otherAlarmContent = otherAlarmContent.replaceAll(otherReplaceRegex, "");
                return TextUtils.equals(otherAlarmContent, alarmContent);
            }
        } else {
            // No config is available, so this applies the same default bracket removal as the
            // branch above.
            String source = (TextUtils.isEmpty(this.mSource) ? "" : this.mSource);
            String matchBracketsRegex = "(([\\[【])(.*?%s.*?)([\\]】]))|(([(（])(.*?%s.*?)([)）]))";
            String replaceRegex = String.format(matchBracketsRegex, source, source);
            alarmContent = alarmContent.replaceAll(replaceRegex, "");
            String otherSource = (TextUtils.isEmpty(other.mSource) ? "" : other.mSource);
            String otherReplaceRegex = String.format(matchBracketsRegex, otherSource, otherSource);
            otherAlarmContent = otherAlarmContent.replaceAll(otherReplaceRegex, "");
            return TextUtils.equals(otherAlarmContent, alarmContent);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * equals
     *
     * @param obj obj
     * @return flag
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        // Same instance is equal at once; instanceof also turns away null and other types.
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof WeatherAlarm)) {
            return false;
        }

        WeatherAlarm weatherAlarm = (WeatherAlarm) obj;
        // flag becomes true when any one of the 25 fields differs. Strings use TextUtils.equals,
        // so two nulls are equal, but null and "" are not.
        boolean flag =
                (weatherAlarm.mWeatherId != mWeatherId || !TextUtils.equals(weatherAlarm.mAlarmId, mAlarmId)
                        || !TextUtils.equals(weatherAlarm.mProvinceName, mProvinceName) || !TextUtils.equals(
                        weatherAlarm.mCityName, mCityName) || !TextUtils.equals(weatherAlarm.mCountyName,
                        mCountyName)) || weatherAlarm.mAlarmType != mAlarmType || !TextUtils.equals(
                        weatherAlarm.mAlarmTypeName, mAlarmTypeName) || weatherAlarm.mLevel != mLevel
                        || !TextUtils.equals(weatherAlarm.mLevelName, mLevelName) || weatherAlarm.mObservationtime
                        != mObservationtime || !TextUtils.equals(weatherAlarm.mAlarmContent, mAlarmContent)
                        || !TextUtils.equals(weatherAlarm.mSource, mSource) || !TextUtils.equals(
                        weatherAlarm.mCityCode, mCityCode) || weatherAlarm.mVenderId != mVenderId
                        || !TextUtils.equals(weatherAlarm.mNotificationId, mNotificationId)
                        || weatherAlarm.mNotificationTime != mNotificationTime || !TextUtils.equals(
                        weatherAlarm.mGlobalReachOrderNo, mGlobalReachOrderNo) || weatherAlarm.mInsertTime
                        != mInsertTime || weatherAlarm.mEndTime != mEndTime || !TextUtils.equals(
                        weatherAlarm.mAlarmGuide, mAlarmGuide) || !TextUtils.equals(weatherAlarm.mAlertGradeDesc,
                        mAlertGradeDesc) || !TextUtils.equals(weatherAlarm.mDefenseGuide, mDefenseGuide)
                        || !TextUtils.equals(weatherAlarm.mBgUrl, mBgUrl) || !TextUtils.equals(
                        weatherAlarm.mIllustrationUrl, mIllustrationUrl) || !TextUtils.equals(
                        weatherAlarm.mLeftIllustrationUrl, mLeftIllustrationUrl);
        // Two alarms are equal only when no field differed; hashCode covers the same 25 fields, so
        // equal alarms always hash alike.
        return !flag;
    }

    /**
     * Get alarm City_Name
     *
     * @return city, province or county name
     */
    public String getAlarmCityName() {
        // Falls back from city to province to county. If all three are empty, the county value is
        // returned unchecked, so the result may be null or "".
        if (!TextUtils.isEmpty(mCityName)) {
            return mCityName;
        } else if (!TextUtils.isEmpty(mProvinceName)) {
            return mProvinceName;
        } else {
            return mCountyName;
        }
    }

    /**
     * Get the content of the alarm report.
     *
     * @return Alarm content
     */
    public String getAlarmTypeContent() {
        // Never returns null: missing content becomes "".
        return mAlarmContent != null ? mAlarmContent : "";
    }

    /** get the alarm time. */
    public Long getAlarmTypeObservationTime() {
        // Autoboxes the primitive field, so the result is never null.
        return mObservationtime;
    }

    /**
     * Get alarm title
     *
     * @return alarm type name followed by level name, or an empty string when the type name is null
     */
    public String getAlarmTypeTitle() {
        // Returns "" only when the type name is null; otherwise type and level names are joined
        // with no separator, so "Rainstorm" and "Blue" give "RainstormBlue".
        return mAlarmTypeName == null ? "" : mAlarmTypeName + mLevelName;
    }

    /**
     * constant cityCode
     */
    public String getCityCode() {
        return mCityCode;
    }

    /**
     * Get the end time of the alarm.
     */
    public long getEndTime() {
        // Stays -1 unless set or restored from a Parcel or another alarm.
        return mEndTime;
    }

    /**
     * International Alarm serial number
     */
    public String getGlobalReachOrderNo() {
        return mGlobalReachOrderNo;
    }

    /**
     * Get alarm insertion time.
     */
    public long getInsertTime() {
        // Stays -1 unless set or restored from a Parcel or another alarm.
        return mInsertTime;
    }

    /**
     * Get the notification of the record ID
     */
    public String getNotificationId() {
        return mNotificationId;
    }

    /**
     * Obtain alarm notification time.
     */
    public long getNotificationTime() {
        return mNotificationTime;
    }

    /**
     * Vendor id
     */
    public int getVenderId() {
        return mVenderId;
    }

    /**
     * hashCode
     *
     * @return hashCode
     */
    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over the same 25 fields that equals checks, and null
        // strings add 0. Long fields fold their high half into the low half with XOR before
        // narrowing. For example, mWeatherId = (1L << 32) | 5 has 1 as its high part, and
        // 0x100000005 ^ 1 narrowed to int gives 4.
        int result = 17;
        result = 31 * result + (int) (mWeatherId ^ mWeatherId >>> 32);
        result = 31 * result + (mAlarmId != null ? mAlarmId.hashCode() : 0);
        result = 31 * result + (mProvinceName != null ? mProvinceName.hashCode() : 0);
        result = 31 * result + (mCityName != null ? mCityName.hashCode() : 0);
        result = 31 * result + (mCountyName != null ? mCountyName.hashCode() : 0);
        result = 31 * result + mAlarmType;
        result = 31 * result + (mAlarmTypeName != null ? mAlarmTypeName.hashCode() : 0);
        result = 31 * result + mLevel;
        result = 31 * result + (mLevelName != null ? mLevelName.hashCode() : 0);
        result = 31 * result + (int) (this.mObservationtime ^ this.mObservationtime >>> 32);
        result = 31 * result + (mAlarmContent != null ? mAlarmContent.hashCode() : 0);
        result = 31 * result + (mSource != null ? mSource.hashCode() : 0);
        result = 31 * result + (mCityCode != null ? mCityCode.hashCode() : 0);
        result = 31 * result + mVenderId;
        result = 31 * result + (mNotificationId != null ? mNotificationId.hashCode() : 0);
        result = 31 * result + (int) (mNotificationTime ^ mNotificationTime >>> 32);
        result = 31 * result + (mGlobalReachOrderNo != null ? mGlobalReachOrderNo.hashCode() : 0);
        result = 31 * result + (int) (mInsertTime ^ mInsertTime >>> 32);
        result = 31 * result + (int) (mEndTime ^ mEndTime >>> 32);
        result = 31 * result + (mAlarmGuide != null ? mAlarmGuide.hashCode() : 0);
        result = 31 * result + (mAlertGradeDesc != null ? mAlertGradeDesc.hashCode() : 0);
        result = 31 * result + (mDefenseGuide != null ? mDefenseGuide.hashCode() : 0);
        result = 31 * result + (mBgUrl != null ? mBgUrl.hashCode() : 0);
        result = 31 * result + (mIllustrationUrl != null ? mIllustrationUrl.hashCode() : 0);
        result = 31 * result + (mLeftIllustrationUrl != null ? mLeftIllustrationUrl.hashCode() : 0);
        return result;
    }

    /**
     * Whether a warning message is a warning upgrade message.
     *
     * @param otherAlarm Comparison Warning Messages
     * @return True: same alarm type with a different level.
     */
    public boolean isAlarmUpgrade(@Nullable WeatherAlarm otherAlarm) {
        // A null alarm never counts as an upgrade.
        if (otherAlarm == null) {
            return false;
        }
        // True for any level change within the same type, whether higher or lower; an unchanged
        // level gives false.
        return this.mAlarmType == otherAlarm.mAlarmType && this.mLevel != otherAlarm.mLevel;
    }

    /**
     * Whether it is the same alarm broadcast.
     *
     * @param alarm Other alarms to compare.
     * @return True: Same Alarm Broadcast.
     */
    public boolean isSameContent(@Nullable WeatherAlarm alarm) {
        // A null alarm never matches.
        if (alarm == null) {
            return false;
        }

        // A matching non-null alarm ID settles the question at once, skipping the type, level,
        // content and date checks; when this ID is null, this shortcut never applies.
        if (mAlarmId != null && mAlarmId.equals(alarm.mAlarmId)) {
            return true;
        }

        // Without matching IDs, all four must agree: type, level, content after source removal,
        // and calendar day.
        if (this.mAlarmType != alarm.mAlarmType) {
            return false;
        }

        if (this.mLevel != alarm.mLevel) {
            return false;
        }
        // Alarm content is compared with the source part removed
        if (!checkIsSameAlarmContent(alarm)) {
            return false;
        }
        // Days are formatted with the device's default time zone. Observation times of 23:59 and
        // 00:01 the next day therefore count as different days even though they are two minutes
        // apart.
        final String ymdFormat = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(ymdFormat);
        boolean isSameContent = format.format(new Date(this.mObservationtime))
                .equals(format.format(new Date(alarm.mObservationtime)));

        return isSameContent;
    }

    /**
     * Whether it is the same type warning under the same City_Name.
     *
     * @param otherAlarm alarm
     * @return flag
     */
    public boolean isTypeLevelCitySameAlarm(@Nullable WeatherAlarm otherAlarm) {
        // A null alarm never matches.
        if (otherAlarm == null) {
            return false;
        }
        // When either city name is empty, both names are logged and only type and level are
        // compared, so a city-less alarm matches any city with the same type and level.
        if (TextUtils.isEmpty(this.mCityName) || TextUtils.isEmpty(otherAlarm.mCityName)) {
            StringBuildLog.appendAndDebug(
                    new StringBuilder().append("this.mCityName is ").append(this.mCityName).append("other.mCityName is "), otherAlarm.mCityName, TAG);
            return this.mAlarmType == otherAlarm.mAlarmType && this.mLevel == otherAlarm.mLevel;
        }
        // With both city names present, they must also match exactly, including case.
        return this.mAlarmType == otherAlarm.mAlarmType && this.mLevel == otherAlarm.mLevel
                && this.mCityName.equals(otherAlarm.mCityName);
    }

    /**
     * Sets the city code.
     *
     * @param cc cc
     */
    public void setCityCode(String cc) {
        this.mCityCode = cc;
    }

    /**
     * End time.
     *
     * @param time time
     */
    public void setEndTime(Long time) {
        // The boxed argument is unboxed on assignment, so passing null throws
        // NullPointerException.
        mEndTime = time;
    }

    /**
     * International Alarm serial number
     *
     * @param globalReachOrderNo 国际预警序列号
     */
    public void setGlobalReachOrderNo(String globalReachOrderNo) {
        this.mGlobalReachOrderNo = globalReachOrderNo;
    }

    /**
     * Insertion time.
     *
     * @param time time
     */
    public void setInsertTime(Long time) {
        // The boxed argument is unboxed on assignment, so passing null throws
        // NullPointerException.
        mInsertTime = time;
    }

    /**
     * constant notificationId
     *
     * @param notificationId id
     */
    public void setNotificationId(String notificationId) {
        mNotificationId = notificationId;
    }

    /**
     * constant notificationTime
     *
     * @param notificationTime time
     */
    public void setNotificationTime(Long notificationTime) {
        // The boxed argument is unboxed on assignment, so passing null throws
        // NullPointerException.
        this.mNotificationTime = notificationTime;
    }

    /**
     * constant venderId
     *
     * @param venderId venderId
     */
    public void setVenderId(int venderId) {
        this.mVenderId = venderId;
    }

    /**
     * Conversion to json
     *
     * @return json
     */
    public JSONObject toJson() {
        // Writes only ID, type, type name, level, level name and observation time; guides, URLs,
        // location names and other times are left out. putOpt skips null values, so a null ID or
        // name is absent from the JSON rather than stored as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(ALARM_ID, mAlarmId);
            jsonObject.putOpt(ALARM_TYPE, mAlarmType);
            jsonObject.putOpt(ALARM_TYPE_NAME, mAlarmTypeName);
            jsonObject.putOpt(LEVEL, mLevel);
            jsonObject.putOpt(LEVEL_NAME, mLevelName);
            jsonObject.putOpt(OBSERVATIONTIME, mObservationtime);
        } catch (JSONException exception) {
            // On failure this logs through Logger2 and still returns the partly filled object
            // rather than throwing.
            Logger2.c(TAG, "parse to Json error : JSONException");
        }

        return jsonObject;
    }

    /**
     * toString
     *
     * @return String
     */
    @Override
    @NonNull
    public String toString() {
        // Prints only the six fields that toJson writes, so two alarms that differ only in other
        // fields print identically.
        return toJson().toString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // Must stay in step with the Parcel constructor's read order, value for value.
        out.writeString(this.mAlarmId);
        out.writeString(this.mProvinceName);
        out.writeString(this.mCityName);
        out.writeString(this.mCountyName);
        out.writeInt(this.mAlarmType);
        out.writeString(this.mAlarmTypeName);
        out.writeInt(this.mLevel);
        out.writeString(this.mLevelName);
        out.writeLong(this.mObservationtime);
        out.writeString(this.mAlarmContent);
        out.writeLong(this.mWeatherId);
        out.writeString(this.mSource);
        out.writeString(this.mCityCode);
        out.writeInt(this.mVenderId);
        out.writeString(this.mNotificationId);
        out.writeLong(this.mNotificationTime);
        out.writeString(this.mGlobalReachOrderNo);
        out.writeLong(mInsertTime);
        out.writeLong(mEndTime);
        out.writeString(mAlarmGuide);
        out.writeString(mAlertGradeDesc);
        out.writeString(mDefenseGuide);
        out.writeString(mBgUrl);
        out.writeString(mIllustrationUrl);
        out.writeString(mLeftIllustrationUrl);
    }
}
