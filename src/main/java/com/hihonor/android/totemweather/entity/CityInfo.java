/*
 * Holds one weather city: the cityInfo table's row fields, whose column names and content URI are
 * declared here, on top of the name, code, coordinate and time-zone fields it inherits from
 * BaseInfo. Instances pass between components as Parcelables. BaseInfo writes its part first, then
 * writeToParcel appends this class's fields, and both the Parcel constructor and readFromParcel
 * must read them back in that same order. The type code decides the location and monitor roles
 * that the is* helpers and getWidgetCityType derive from. Separate checks compare cities by code,
 * id, hw id or sequence id rather than by full equals.
 */
package com.hihonor.android.totemweather.entity;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StringBuildLog;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Objects;
import java.util.TimeZone;

@Keep
public class CityInfo extends BaseInfo implements Cloneable {
    public static final String CONTENT_DIR_TYPE_CITY = "vnd.android.cursor.dir/vnd.honor.city";
    public static final String CONTENT_ITEM_TYPE_CITY = "vnd.android.cursor.item/vnd.honor.city";
    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.weather/cityInfo");

    /**
     * Creator field.
     */
    public static final Parcelable.Creator<CityInfo> CREATOR = new Parcelable.Creator<CityInfo>() {
        @Override
        public CityInfo[] newArray(int size) {
            // Caps the requested length at 10240 elements and logs the oversized request, so the
            // returned array can be shorter than size.
            int sizeNew = size;
            if (size > 10240) {
                CommonHelper.logDebugWithInt("newArray size : ", size, "BaseInfo");
                sizeNew = 10240;
            }
            return new CityInfo[sizeNew];
        }

        @Override
        public CityInfo createFromParcel(Parcel source) {
            return new CityInfo(source);
        }
    };
    public static final int CITY_TYPE_WIDGET_CITY = 13;

    public static final int CITY_TYPE_TARGET_CITY = 8;

    /**
     * 关注城市
     */
    public static final int CITY_TYPE_MONITOR_CITY = 2;

    /**
     * Shares the value 10 with CITY_TYPE_LOCATION_CITY, so isLocationCity is true for a city typed
     * with either constant.
     */
    public static final int CITY_TYPE_MY_LOCATION = 10;

    public static final int CITY_TYPE_ALL_CITY = 14;
    /**
     * Same value as CITY_TYPE_NO_STRING_CITY, so isNoStrCityType matches a city typed with either
     * name.
     */
    public static final int CITY_TYPE_NO_STRING = 5;
    public static final int CITY_TYPE_PRESET_CITY = 12;
    public static final int CITY_TYPE_NO_STRING_CITY = 5;
    public static final int CITY_TYPE_ONLINE_CITY = 7;
    public static final int CITY_TYPE_LOCATION_CITY = 10;
    public static final int CITY_TYPE_HOME_CITY = 15;

    public static final int CITY_TYPE_USUAL_CITY = 11;

    public static final int CITY_TYPE_HISTORT_CITY = 3;

    public static final int CITY_TYPE_DES_CITY = 16;

    public static final int CITY_TYPE_MCP_CITY = 20;

    public static final int CITY_TYPE_TRAVEL_DEPART = 17;

    public static final int CITY_TYPE_TRAVEL_DES = 18;

    public static final int PRESET_TIMEZONE = 0;
    public static final int AUTO_TIMEZONE = 1;
    public static final int MANUAL_TIME_ZONE = 2;

    public static final float MAX_TIMEZONE = 13.0f;
    public static final float MIN_TIMEZONE = -12.0f;

    public static final long DEFAULT_CITY_ID = 0;
    public static final String TABLE_NAME = "cityInfo";
    public static final String DEFAULT_SORT = "sequence_id ASC";
    public static final String CITY_ALIAS = "city_alias";
    public static final String CITY_SEQUENCE_ID = "sequence_id";
    public static final String CITY_TYPE = "city_type";
    public static final String MANUAL_SET = "manual_set";
    public static final String HOME_CITY = "home_city";
    public static final String VENDOR_CITY_CODE = "vendor_city_code";
    public static final String HW_ID = "hw_id";
    public static final String INSERT_TIME = "insert_time";
    public static final String DES_DATE = "des_date";
    public static final String CAIYUN_AD_CODE = "ad_code";
    public static final String CITY_CODE_LEVEL2 = "city_code_level2";
    public static final String CITY_CODE_LEVEL3 = "city_code_level3";
    /**
     * Starts at -1 in the initializer. isSameSequenceId compares it raw, so two cities that both
     * still hold -1 count as the same.
     */
    public long mSequenceId;
    public String adCode;
    public int mOriginalVendorId;
    public String mHwID;
    public String mLastUpdateTime;
    public String mDesDate;
    private int mMonitorCityNum;
    /**
     * Starts at DEFAULT_CITY_ID (0). isSameCityId compares it raw, so two cities that both still
     * hold 0 match.
     */
    private long mCityId;
    public String mCityAlias;
    public String mCityShortName;
    public String mCityPinyin;
    public String mDBTimeZone;
    /**
     * Whether the city is shown in the phone's city list; stored inverted (0 = shown) in the
     * is_show_in_phone column, whose default 0 matches this default.
     */
    public boolean isShowInPhone = true;
    private boolean mIsHomeCity;
    private boolean mIsAddCity;
    /** Second-level (city) region code, column city_code_level2. */
    public String cityCodeLevel2;
    /** Third-level (county) region code, column city_code_level3. */
    public String cityCodeLevel3;
    /** The weather vendor's own code for this city, column vendor_city_code. */
    public String vendorCityCode;
    /** When the city row was inserted, epoch ms, column insert_time. */
    private long mInsertTime;
    private boolean isPreCity;
    private boolean isTWProvince;
    private int mCityType;

    {
        // The instance initializer runs after the superclass constructor for every constructor,
        // the Parcel one included. These defaults therefore remain when that constructor returns
        // early on a null parcel. Fields the parcel never carries, such as adCode and
        // mOriginalVendorId, also keep them.
        mSequenceId = -1;
        mCityId = DEFAULT_CITY_ID;
        mMonitorCityNum = 0;
        mIsHomeCity = false;
        mIsAddCity = true;
        isTWProvince = false;
        mOriginalVendorId = 0;
        adCode = "";
    }

    public CityInfo() {
        // An unsaved city defaults to the device time zone and an empty code (a location city
        // gets its code with its first fix). The Parcel constructor does not call this(), so
        // there both come from super(in).
        mTimeZone = TimeZone.getDefault().getID();
        mCityCode = "";
    }

    /**
     * Sets the type after this(), so the device time-zone and empty-code defaults still apply.
     */
    public CityInfo(int type) {
        this();
        mCityType = type;
    }

    /**
     * After super(in) reads BaseInfo's part, this reads the exact sequence writeToParcel writes.
     * Any change to field order here must be made in readFromParcel and writeToParcel too. A null
     * parcel keeps the initializer defaults for this class's fields.
     */
    public CityInfo(Parcel in) {
        super(in);
        if (in == null) {
            return;
        }
        mCityId = in.readLong();
        mCityAlias = in.readString();
        mCityShortName = in.readString();
        mCityPinyin = in.readString();
        mDBTimeZone = in.readString();
        mSequenceId = in.readLong();
        mCityType = in.readInt();
        mIsHomeCity = in.readByte() != 0;
        mIsAddCity = in.readByte() != 0;
        mHwID = in.readString();
        mLastUpdateTime = in.readString();
        mMonitorCityNum = in.readInt();
        mDesDate = in.readString();
        // Inverted on the wire: 0 means shown, matching what writeToParcel writes.
        isShowInPhone = in.readInt() == 0;
    }

    @Override
    public CityInfo clone() {
        try {
            Object object = super.clone();
            return object instanceof CityInfo ? (CityInfo) object : new CityInfo();
        } catch (CloneNotSupportedException e) {
            // This should never happen
            throw new InternalError();  // NOPMD
        }
    }

    /**
     * Copies naming, code, coordinate, type, time-zone and display fields from other and returns
     * this for chaining; a null other leaves this unchanged. It does not touch mCityId,
     * mIsAddCity, mMonitorCityNum, mInsertTime, adCode or the level-2, level-3 and vendor codes,
     * so the target keeps its own id and those values.
     */
    public CityInfo copyCityFrom(CityInfo other) {
        if (other == null) {
            return this;
        }
        mCityCode = other.mCityCode;
        mCityName = other.mCityName;
        mCityNativeName = other.mCityNativeName;

        mStateName = other.mStateName;
        mStateName_cn = other.mStateName_cn;
        mProvinceName_cn = other.mProvinceName_cn;
        mProvinceName = other.mProvinceName;
        mCountryName = other.mCountryName;
        mCountryName_cn = other.mCountryName_cn;
        mParentCode = other.mParentCode;
        mCityPinyin = other.mCityPinyin;
        mWeatherId = other.mWeatherId;
        mVenderId = other.mVenderId;
        mTimeZone = other.mTimeZone;
        mCityLat = other.mCityLat;
        mCityLon = other.mCityLon;
        mCityType = other.mCityType;
        mLocationType = other.mLocationType;
        mCityAlias = other.mCityAlias;
        mCityShortName = other.mCityShortName;
        mDBTimeZone = other.mDBTimeZone;
        mSequenceId = other.mSequenceId;
        isShowInPhone = other.isShowInPhone;
        mHwID = other.mHwID;
        mIsHomeCity = other.mIsHomeCity;
        mLastUpdateTime = other.mLastUpdateTime;
        mDesDate = other.mDesDate;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        CityInfo cityInfo = (CityInfo) other;

        // Compares this class's identity and display fields plus the inherited name, native name
        // and code. Other inherited fields, such as coordinates and time zone, take no part.
        // hashCode hashes a subset of these same fields, so equal objects still hash alike.
        return mSequenceId == cityInfo.mSequenceId && mCityId == cityInfo.mCityId
                && mCityType == cityInfo.mCityType && mIsHomeCity == cityInfo.mIsHomeCity
                && mIsAddCity == cityInfo.mIsAddCity
                && Objects.equals(mCityAlias, cityInfo.mCityAlias)
                && Objects.equals(mCityShortName, cityInfo.mCityShortName)
                && Objects.equals(mDBTimeZone, cityInfo.mDBTimeZone)
                && Objects.equals(mCityPinyin, cityInfo.mCityPinyin)
                && Objects.equals(mHwID, cityInfo.mHwID)
                && Objects.equals(mLastUpdateTime, cityInfo.mLastUpdateTime)
                && Objects.equals(mDesDate, cityInfo.mDesDate)
                && Objects.equals(mCityName, cityInfo.mCityName)
                && Objects.equals(mCityNativeName, cityInfo.mCityNativeName)
                && Objects.equals(mCityCode, cityInfo.mCityCode);
    }

    /**
     * Returns null when either coordinate is empty or not a number; otherwise returns a Location
     * tagged with the network provider. For example, mCityLat "31.2" and mCityLon "121.5" give
     * latitude 31.2 and longitude 121.5.
     */
    public Location findLocation() {
        if (TextUtils.isEmpty(mCityLat) || TextUtils.isEmpty(mCityLon)) {
            return null;
        }
        try {
            double lat = Double.parseDouble(mCityLat);
            double lon = Double.parseDouble(mCityLon);
            Location location = new Location("network");
            location.setLatitude(lat);
            location.setLongitude(lon);
            return location;
        } catch (NumberFormatException e) {
            Logger2.error("BaseInfo", " NumberFormatException findLocation");
            return null;
        }
    }

    public long getCityId() {
        return mCityId;
    }

    public int getCityType() {
        return mCityType;
    }

    public String getCodeLevel2() {
        return cityCodeLevel2;
    }

    public String getCodeLevel3() {
        return cityCodeLevel3;
    }

    public String getDisplayName(Context context) {
        // A non-empty string found for mHwID wins. Otherwise the native name is used when present,
        // with mCityName as the last fallback.
        String cityNameByHWID = AppUtils.getLocalString(context, mHwID);
        if (!TextUtils.isEmpty(cityNameByHWID)) {
            return cityNameByHWID;
        }
        return !TextUtils.isEmpty(mCityNativeName) ? mCityNativeName : mCityName;
    }

    public boolean getIsTWProvince() {
        return isTWProvince;
    }

    public int getMonitorCityNum() {
        return this.mMonitorCityNum;
    }

    /**
     * Returns the start of the mDesDate day in the city's time zone as epoch milliseconds. This
     * happens only when that day falls between today and 25 days ahead, counted from the device's
     * current date; otherwise the result is -1. mDesDate must parse as an ISO yyyy-MM-dd date, and
     * any failure is swallowed into -1. For example, a date 25 days ahead yields its midnight,
     * while one 26 days ahead or yesterday yields -1.
     */
    public long getOriDate() {
        if (TextUtils.isEmpty(mDesDate)) {
            return -1;
        }

        try {
            LocalDate currentDate = LocalDate.now();
            LocalDate targetDate = LocalDate.parse(mDesDate);

            long days = ChronoUnit.DAYS.between(currentDate, targetDate);

            if (days >= 0 && days <= 25) {
                return targetDate
                        .atStartOfDay()
                        .atZone(getTimeZone().toZoneId()).toInstant().toEpochMilli();
            }
        } catch (Throwable ignore) {

        }
        return -1;
    }

    /**
     * 获取城市的sequence_id
     */
    public long getSequenceId() {
        return mSequenceId;
    }

    /**
     * get cityTimeZone
     */
    public long getInsertTime() {
        return mInsertTime;
    }

    /**
     * Falls back to the device zone only when mTimeZone is empty. An unrecognised ID makes
     * TimeZone.getTimeZone return GMT rather than the device zone.
     */
    public TimeZone getTimeZone() {
        if (TextUtils.isEmpty(mTimeZone)) {
            return TimeZone.getDefault();
        } else {
            return TimeZone.getTimeZone(mTimeZone);
        }
    }

    /**
     * Encodes the two roles as bits, home adding 2 and location adding 1. So home plus location
     * gives 3, home only 2, location only 1 and neither 0.
     */
    public int getWidgetCityType() {
        boolean isHomeCity = isHomeCity();
        boolean isLocationCity = isLocationCity();
        return isHomeCity ? (isLocationCity ? 3 : 2) : (isLocationCity ? 1 : 0);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mCityAlias, mCityShortName, mDBTimeZone,
                mCityPinyin, mSequenceId, mHwID, mLastUpdateTime, mDesDate,
                mCityId, mCityType, mIsHomeCity, mIsAddCity, mCityCode);
    }

    public boolean isAddCity() {
        return mIsAddCity;
    }

    /**
     * Substring test on mCountryName against several spellings, with Taiwan and Macau included. An
     * empty or null name gives false.
     */
    public boolean isChineseCity() {
        return !TextUtils.isEmpty(mCountryName) && (mCountryName.contains("China")
                || mCountryName.contains("中国") || mCountryName.contains("中國")
                || mCountryName.contains("Taiwan") || mCountryName.contains("Macau"));
    }

    public boolean isHomeCity() {
        return mIsHomeCity;
    }

    public boolean isLocationCity() {
        return mCityType == CITY_TYPE_LOCATION_CITY;
    }

    public boolean isLocationOrHomeCity() {
        return isHomeCity() || isLocationCity();
    }

    public boolean isMonitorCity() {
        return mCityType == CITY_TYPE_MONITOR_CITY;
    }

    public boolean isNoStrCityType() {
        return this.mCityType == CITY_TYPE_NO_STRING;
    }

    /**
     * True only when name, native name, state name, code and alias are all empty.
     */
    public boolean isNotRealCity() {
        return TextUtils.isEmpty(mCityName) && TextUtils.isEmpty(mCityNativeName) && TextUtils.isEmpty(mStateName)
                && TextUtils.isEmpty(mCityCode) && TextUtils.isEmpty(mCityAlias);
    }

    public boolean isPreCity() {
        return isPreCity;
    }

    /**
     * 通过城市编码判断是否是同一个城市
     */
    public boolean isSameCityCode(CityInfo other) {
        // If both codes are null, returns true early. If exactly one is null, logs a warning and
        // returns false. Otherwise the codes compare ignoring case, so "ABC" matches "abc". A null
        // other gives false.
        boolean result = false;
        if (other != null) {
            if (null == mCityCode && null == other.getCityCode()) {
                return true;
            } else {
                if (null != mCityCode && null != other.getCityCode()) {
                    result = mCityCode.equalsIgnoreCase(other.getCityCode());
                } else {
                    Logger2.warn("BaseInfo", "isSameCityCode");
                }
            }
        }
        return other != null && mCityCode != null && result;
    }

    /**
     * 通过cityId来判断是否是同一个城市
     */
    public boolean isSameCityId(CityInfo cityInfo) {
        return cityInfo != null && mCityId == cityInfo.mCityId;
    }

    public boolean isSameHwId(CityInfo other) {
        // Requires this city's own hw id to be non-empty, so two cities with empty ids never
        // match. The comparison ignores case, and a null other.mHwID gives false.
        return other != null && !TextUtils.isEmpty(mHwID) && mHwID.equalsIgnoreCase(other.mHwID);
    }

    /**
     * 通过sequenceId来判断是否是同一个城市
     */
    public boolean isSameSequenceId(CityInfo cityInfo) {
        return cityInfo != null && mSequenceId == cityInfo.mSequenceId;
    }

    public boolean isShowInPhone() {
        return isShowInPhone;
    }

    public boolean isStreetLevelCity() {
        return mLocationType == 2;
    }

    /**
     * read from Parcel
     */
    @Override
    public void readFromParcel(Parcel source) {
        // Refills an existing object in the same order as the Parcel constructor; both must stay
        // identical to writeToParcel.
        super.readFromParcel(source);
        if (source == null) {
            return;
        }
        mCityId = source.readLong();
        mCityAlias = source.readString();
        mCityShortName = source.readString();
        mCityPinyin = source.readString();
        mDBTimeZone = source.readString();
        mSequenceId = source.readLong();
        mCityType = source.readInt();
        mIsHomeCity = source.readByte() != 0;
        mIsAddCity = source.readByte() != 0;
        mHwID = source.readString();
        mLastUpdateTime = source.readString();
        mMonitorCityNum = source.readInt();
        mDesDate = source.readString();
        isShowInPhone = source.readInt() == 0;
    }

    public void setAsAddCity(boolean isAddCity) {
        mIsAddCity = isAddCity;
    }

    public void setAsHomeCity(boolean isHomeCity) {
        mIsHomeCity = isHomeCity;
    }

    public void setCityId(long cityId) {
        mCityId = cityId;
    }

    public void setCityLocation(String lat, String lon) {
        mCityLat = lat;
        mCityLon = lon;
    }

    public void setCityType(int type) {
        mCityType = type;
    }

    public void setCityTypeToLocationCity() {
        mCityType = CITY_TYPE_LOCATION_CITY;
    }

    public void setCodeLevel2(String codeLevel2) {
        this.cityCodeLevel2 = codeLevel2;
    }

    public void setCodeLevel3(String codeLevel3) {
        this.cityCodeLevel3 = codeLevel3;
    }

    public void setInsertTime(long insertTime) {
        mInsertTime = insertTime;
    }

    public void setIsTWProvince(boolean isTWProvince) {
        this.isTWProvince = isTWProvince;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        // A null or empty value is ignored, so this setter can never clear the stored time.
        if (TextUtils.isEmpty(lastUpdateTime)) {
            return;
        }
        this.mLastUpdateTime = lastUpdateTime;
    }

    public void setMonitorCityNum(int monitorCityNum) {
        this.mMonitorCityNum = monitorCityNum;
    }

    public void setPreCity(boolean preCity) {
        isPreCity = preCity;
    }

    public void setSequenceId(long sequenceId) {
        mSequenceId = sequenceId;
    }

    public void setShowInPhone(boolean showInPhone) {
        isShowInPhone = showInPhone;
    }

    @Override
    public String toString() {
        // Log summary built on a 1024-char initial buffer; StringBuildLog appends mLocationType
        // and the closing bracket.
        return StringBuildLog.appendIntAndString(new StringBuilder(1024)
                .append(" [mCityId=").append(mCityId)
                .append(",mTimeZone=").append(mTimeZone)
                .append(",mCityName=").append(mCityName)
                .append(",mCityNativeName=").append(mCityNativeName)
                .append(",cityCode=").append(mCityCode)
                .append(",cType=").append(mCityType)
                .append(",isHomeCity=").append(mIsHomeCity)
                .append(", hwId = ").append(mHwID)
                .append(", mSequenceId = ").append(mSequenceId)
                .append(", mLastUpdateTime = ").append(mLastUpdateTime)
                .append(", isShowInPhone = ").append(isShowInPhone)
                .append(", mDesDate = ").append(mDesDate)
                .append(", mLocationType = "), mLocationType, "]");
    }

    /**
     * Write to parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseInfo's part is written first, so every reader must let the superclass read before
        // this class's fields. adCode, cityCodeLevel2, cityCodeLevel3, vendorCityCode,
        // mInsertTime, isPreCity, isTWProvince and mOriginalVendorId are not written. A parcelled
        // copy comes back with their initializer or default values.
        super.writeToParcel(dest, flags);
        if (dest == null) {
            Logger2.error("BaseInfo", "writeToParcel dest is null");
            return;
        }
        dest.writeLong(this.mCityId);
        dest.writeString(this.mCityAlias);
        dest.writeString(this.mCityShortName);
        dest.writeString(this.mCityPinyin);
        dest.writeString(this.mDBTimeZone);
        dest.writeLong(this.mSequenceId);
        dest.writeInt(this.mCityType);
        dest.writeByte((byte) (this.mIsHomeCity ? 1 : 0));
        dest.writeByte((byte) (this.mIsAddCity ? 1 : 0));
        dest.writeString(this.mHwID);
        dest.writeString(this.mLastUpdateTime);
        dest.writeInt(this.mMonitorCityNum);
        dest.writeString(this.mDesDate);
        // Writes 0 when the city is shown, the inverse of the boolean, as both readers expect.
        dest.writeInt(this.isShowInPhone ? 0 : 1);
    }
}
