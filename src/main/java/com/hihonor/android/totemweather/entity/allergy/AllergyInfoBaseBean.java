/*
 * Holds one allergy-index forecast entry and moves it between three forms: JSON through the Gson
 * field names, Android Parcels, and the database columns named by the constants. The forecast time
 * arrives as a digit string of 8 or 10 characters. getTimeStamp turns it into epoch milliseconds
 * through parseToTimestamp, using the instance time zone, and caches the result in fcTimeMillis.
 * clone copies both lists and deep-clones each PollenTypeBean, so a copy can be edited without
 * touching the source. Parcel reading and writing share one fixed field order, and neither carries
 * fcTimeMillis or timeZone.
 */
package com.hihonor.android.totemweather.entity.allergy;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * 过敏信息实体类
 *
 */
@Keep
public class AllergyInfoBaseBean implements Parcelable, Cloneable {
    public static final String TABLE_NAME_ALLERGY_DAILY = "allergyDailyInfo"; // 过敏数据库表名-过敏指数(天级)
    public static final String TABLE_NAME_ALLERGY_HOURLY = "allergyHourlyInfo"; // 过敏数据库表名-过敏指数(小时级)
    /**
     * The last path segment of each content URI matches the daily or hourly table name above, so
     * the URIs and table names must be changed together.
     */
    public static final Uri CONTENT_ALLERGY_DAILY_URI =
            Uri.parse("content://com.hihonor.android.weather/allergyDailyInfo"); // 数据库表-过敏数据
    public static final Uri CONTENT_ALLERGY_HOURLY_URI =
            Uri.parse("content://com.hihonor.android.weather/allergyHourlyInfo");
    public static final String ID = "_id"; // 数据库主键ID
    public static final String WEATHER_ID = "weather_id"; // 数据库表的天气关联id
    public static final String ALLERGY_TIME = "allergy_time"; // 过敏预报时间
    public static final String ALLERGY_TYPE = "allergy_type"; // 过敏类型
    public static final String POLLEN_TYPE_INFO = "pollen_type_info"; // 过敏原分类
    public static final String ALLERGY_LEVEL = "allergy_level"; // 过敏指数等级
    public static final String ALLERGY_LIST = "allergen_list"; // 过敏原列表
    public static final String CITY_CODE_DC = "city_code_dc"; // 过敏城市代码

    /**
     * 过敏实体类
     */
    @SerializedName("fcTime")
    private String fcTime; // 过敏预报时间

    @SerializedName("allergyLevel")
    private int allergyLevel; // 过敏指数等级

    @SerializedName("allergyType")
    private String allergyType; // 过敏类型

    @SerializedName("allergenList") // 过敏原列表
    private List<String> allergenList;

    @SerializedName("pollenTypeInfo") // 过敏原信息
    private List<PollenTypeBean> pollenTypeInfo;

    private String cityCodeDc; // 过敏城市代码

    /**
     * Zone used by parseToTimestamp. It starts as defaultTimeZone and is back to that after
     * unparcelling, because the Parcel does not carry it.
     */
    private TimeZone timeZone = defaultTimeZone; // 时区

    /**
     * Cache for getTimeStamp: 0 means not computed yet, -1 means fcTime could not be parsed, and
     * any other value is the parsed time in epoch milliseconds.
     */
    private long fcTimeMillis;

    /**
     * Fallback zone shared by all instances; getTimeZone returns it whenever timeZone has been set
     * to null.
     */
    private static TimeZone defaultTimeZone = TimeZone.getTimeZone("Asia/Shanghai");

    public AllergyInfoBaseBean() {
    }

    /**
     * 构造函数
     *
     * @param fcTime        预测日期时间 （yyyyMMdd 或 yyyyMMddHH）
     * @param allergyLevel  过敏指数等级
     * @param allergyType   过敏类型
     * @param allergenList  致敏花种
     * @param pollenTypeBeanList 过敏原分类
     */
    public AllergyInfoBaseBean(String fcTime, int allergyLevel, String allergyType, List<String> allergenList,
                               List<PollenTypeBean> pollenTypeBeanList) {
        this.fcTime = fcTime;
        this.allergyLevel = allergyLevel;
        this.allergyType = allergyType;
        this.allergenList = allergenList;
        this.pollenTypeInfo = pollenTypeBeanList;
    }

    /**
     * 构造函数
     *
     * @param fcTime        预测日期时间 （yyyyMMdd 或 yyyyMMddHH）
     * @param allergyLevel  过敏指数等级
     * @param allergyType   过敏类型
     * @param allergenList    致敏花种
     * @param pollenTypeBeanList 过敏原分类
     * @param cityCodeDc 过敏城市代码
     */
    public AllergyInfoBaseBean(String fcTime, int allergyLevel, String allergyType, List<String> allergenList,
                               List<PollenTypeBean> pollenTypeBeanList, String cityCodeDc) {
        this.fcTime = fcTime;
        this.allergyLevel = allergyLevel;
        this.allergyType = allergyType;
        this.allergenList = allergenList;
        this.pollenTypeInfo = pollenTypeBeanList;
        this.cityCodeDc = cityCodeDc;
    }

    @Override
    @NonNull
    public AllergyInfoBaseBean clone() {
        AllergyInfoBaseBean allergyInfoBaseBean;
        try {
            allergyInfoBaseBean = (AllergyInfoBaseBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here; the catch only
            // satisfies the checked exception.
            throw new AssertionError();
        }
        // super.clone has already copied every field, including fcTimeMillis and timeZone; these
        // lines repeat that copy for the primitive and String fields.
        allergyInfoBaseBean.fcTime = this.fcTime;
        allergyInfoBaseBean.allergyLevel = this.allergyLevel;
        allergyInfoBaseBean.allergyType = this.allergyType;
        allergyInfoBaseBean.cityCodeDc = this.cityCodeDc;
        // The copy gets its own ArrayList, so adding to or removing from it leaves the source list
        // unchanged; the String elements themselves are shared.
        if (this.allergenList != null) {
            allergyInfoBaseBean.allergenList = new ArrayList<>(this.allergenList);
        } else {
            allergyInfoBaseBean.allergenList = null;
        }
        // Each PollenTypeBean is cloned and null slots stay null, so the copy keeps the source's
        // length and order.
        if (this.pollenTypeInfo != null) {
            allergyInfoBaseBean.pollenTypeInfo = new ArrayList<>();
            for (PollenTypeBean pollenTypeBean : this.pollenTypeInfo) {
                if (pollenTypeBean != null) {
                    allergyInfoBaseBean.pollenTypeInfo.add(pollenTypeBean.clone());
                } else {
                    allergyInfoBaseBean.pollenTypeInfo.add(null);
                }
            }
        } else {
            allergyInfoBaseBean.pollenTypeInfo = null;
        }
        return allergyInfoBaseBean;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and any new field must sit at
     * the same position in both. fcTimeMillis stays 0 here, so getTimeStamp parses fcTime again
     * after unparcelling.
     */
    protected AllergyInfoBaseBean(Parcel in) {
        fcTime = in.readString();
        allergyLevel = in.readInt();
        allergyType = in.readString();
        allergenList = in.createStringArrayList();
        pollenTypeInfo = in.createTypedArrayList(PollenTypeBean.CREATOR);
        cityCodeDc = in.readString();
    }

    /**
     * Returns null instead of throwing for anything it cannot handle: null input, a length other
     * than 8 or 10, any non-digit, or a value the pattern rejects. The caller must pass a pattern
     * that fits the length.
     */
    private Long parseToTimestamp(String timeStr, String regex) {
        Long timeMillis = null;
        if (timeStr != null && (timeStr.length() == 10 || timeStr.length() == 8)
                && timeStr.chars().allMatch(Character::isDigit)) {
            DateFormat format = new SimpleDateFormat(regex, Locale.getDefault());
            // Strict parsing rejects out-of-range fields, such as a month of 13 or an hour of 25,
            // instead of rolling them into the next year or day.
            format.setLenient(false);
            // The digits are read as wall-clock time in this zone, so the same string gives
            // different milliseconds for different zones.
            format.setTimeZone(getTimeZone());
            try {
                Date date = format.parse(timeStr);
                if (date != null) {
                    timeMillis = date.getTime();
                }
            } catch (ParseException e) {
                // 无法解析的时间返回null
            }
        }
        return timeMillis;
    }

    /**
     * Order must match the Parcel constructor: time, level, type, allergen names, pollen list,
     * city code.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(fcTime);
        dest.writeInt(allergyLevel);
        dest.writeString(allergyType);
        dest.writeStringList(allergenList);
        dest.writeTypedList(pollenTypeInfo);
        dest.writeString(cityCodeDc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 创建一个AllergyInfoBaseBean实例
     */
    public static final Creator<AllergyInfoBaseBean> CREATOR = new Creator<AllergyInfoBaseBean>() {

        @Override
        public AllergyInfoBaseBean createFromParcel(Parcel in) {
            return new AllergyInfoBaseBean(in);
        }

        @Override
        public AllergyInfoBaseBean[] newArray(int size) {
            return new AllergyInfoBaseBean[size];
        }
    };

    /**
     * Compares the six data fields only and ignores fcTimeMillis and timeZone, so two beans with
     * the same fcTime but different zones are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AllergyInfoBaseBean that = (AllergyInfoBaseBean) obj;
        return allergyLevel == that.allergyLevel
            && Objects.equals(fcTime, that.fcTime) && Objects.equals(allergyType, that.allergyType)
            && Objects.equals(allergenList, that.allergenList) && Objects.equals(pollenTypeInfo, that.pollenTypeInfo)
            && Objects.equals(cityCodeDc, that.cityCodeDc);
    }

    /**
     * Uses the same six fields as equals, so equal beans always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(fcTime, allergyLevel, allergyType, allergenList, pollenTypeInfo, cityCodeDc);
    }

    public List<String> getAllergenList() {
        return allergenList;
    }

    public int getAllergyLevel() {
        return allergyLevel;
    }

    public String getAllergyType() {
        return allergyType;
    }

    public String getCityCodeDc() {
        return cityCodeDc;
    }

    public String getFcTime() {
        return fcTime;
    }

    public long getFcTimeMillis() {
        return fcTimeMillis;
    }

    public List<PollenTypeBean> getPollenTypeInfo() {
        return pollenTypeInfo;
    }

    /**
     * 获取过敏原时间
     *
     * @return 过敏原时间
     */
    public long getTimeStamp() {
        // Any nonzero cache is returned at once, including -1 from an earlier failed parse.
        // setFcTime and setTimeZone leave the cache as it is; only setFcTimeMillis replaces it.
        long timeStamp = fcTimeMillis;
        if (timeStamp != 0) {
            return timeStamp;
        }
        if (!TextUtils.isEmpty(fcTime) && (fcTime.length() == 8 || fcTime.length() == 10)) {
            // The length picks the pattern: 8 characters parse as yyyyMMdd, which is midnight of
            // that day, and 10 parse as yyyyMMddHH.
            Long timeMillis = parseToTimestamp(fcTime, fcTime.length() == 8 ? "yyyyMMdd" : "yyyyMMddHH");
            // A failed parse is stored as -1 so later calls skip parsing. A wrong length falls
            // through to the -1 below without caching, so it is checked again on every call.
            if (timeMillis == null) {
                fcTimeMillis = -1;
            } else {
                fcTimeMillis = timeMillis;
            }
            return fcTimeMillis;
        }
        return -1;
    }

    /**
     * A null set through setTimeZone falls back to defaultTimeZone, so parsing always has a zone.
     */
    public TimeZone getTimeZone() {
        return timeZone == null ? defaultTimeZone : timeZone;
    }

    public void setAllergenList(List<String> allergenList) {
        this.allergenList = allergenList;
    }

    public void setAllergyLevel(int allergyLevel) {
        this.allergyLevel = allergyLevel;
    }

    public void setAllergyType(String allergyType) {
        this.allergyType = allergyType;
    }

    public void setCityCodeDc(String cityCodeDc) {
        this.cityCodeDc = cityCodeDc;
    }

    public void setFcTime(String fcTime) {
        this.fcTime = fcTime;
    }

    /**
     * Overwrites the cached timestamp; setting 0 makes the next getTimeStamp parse fcTime again.
     */
    public void setFcTimeMillis(long fcTimeMillis) {
        this.fcTimeMillis = fcTimeMillis;
    }

    public void setPollenTypeInfo(List<PollenTypeBean> pollenTypeInfo) {
        this.pollenTypeInfo = pollenTypeInfo;
    }

    /**
     * 设置过敏原时区
     *
     * @param timeZone 时区
     */
    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }
}
