/*
 * Weather snapshot for a travel-assistant city, mapped from JSON by Gson: names, code, timezone,
 * an alert, life index lists, per-day forecasts, an insert time and a location flag. clone builds
 * an independent copy by calling deepClone on the nested Alert, LifeIndex and Day objects, and
 * LifeIndex in turn clones each Index. getCityName chooses a display name for a possibly missing
 * record, falling back to a string resource.
 */
package com.hihonor.android.totemweather.entity;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.hihonor.android.totemweather.R;

import java.util.ArrayList;
import java.util.List;

@Keep
public class TravelAssistantWeatherInfo {
    /**
     * Each SerializedName gives the JSON key, which can differ from the field name, as city_name
     * does for cityName.
     */
    @SerializedName("city_name")
    public String cityName;

    @SerializedName("city_code")
    public String cityCode;

    @SerializedName("timezone")
    public String timezone;

    @SerializedName("cityNativeName")
    public String cityNativeName;

    @SerializedName("stateNameCn")
    public String stateNameCn;

    @SerializedName("alert")
    public Alert alert;

    @SerializedName("lifeIndex")
    public LifeIndex lifeIndex;

    @SerializedName("day")
    public List<Day> day;

    /**
     * Boxed so that a missing JSON value stays null rather than becoming 0.
     */
    @SerializedName("insertTime")
    public Long insertTime;

    @SerializedName("isLocation")
    public boolean isLocation;

    /**
     * 深拷贝
     *
     * @return TravelAssistantWeatherInfo
     */
    @NonNull
    @Override
    public TravelAssistantWeatherInfo clone() {
        // Strings and the boxed insertTime are shared, since they are immutable. Nested objects
        // are cloned only when they are non-null, so a null alert, lifeIndex or day stays null in
        // the copy. super.clone is never called, so no Cloneable check applies.
        TravelAssistantWeatherInfo travelAssistantWeatherInfo = new TravelAssistantWeatherInfo();
        travelAssistantWeatherInfo.cityName = this.cityName;
        travelAssistantWeatherInfo.cityCode = this.cityCode;
        travelAssistantWeatherInfo.timezone = this.timezone;
        travelAssistantWeatherInfo.cityNativeName = this.cityNativeName;
        travelAssistantWeatherInfo.stateNameCn = this.stateNameCn;
        if (this.alert != null) {
            travelAssistantWeatherInfo.alert = this.alert.deepClone();
        }
        if (this.lifeIndex != null) {
            travelAssistantWeatherInfo.lifeIndex = this.lifeIndex.deepClone();
        }
        // The copy gets a new list with a new Day for each element; a null element inside the list
        // makes day.deepClone() throw NullPointerException.
        if (this.day != null) {
            travelAssistantWeatherInfo.day = new ArrayList<>();
            for (Day day : this.day) {
                travelAssistantWeatherInfo.day.add(day.deepClone());
            }
        }
        travelAssistantWeatherInfo.insertTime = this.insertTime;
        travelAssistantWeatherInfo.isLocation = this.isLocation;
        return travelAssistantWeatherInfo;
    }

    /**
     * A null context returns "". Otherwise the first non-null, non-empty value wins: stateNameCn,
     * then cityNativeName, then a resource string chosen by isOriginCity. For example, an empty
     * stateNameCn with cityNativeName "X" returns "X", and a null info falls straight to the
     * resource.
     */
    public static String getCityName(TravelAssistantWeatherInfo info, boolean isOriginCity, Context context) {
        if (context == null) {
            return "";
        }

        if (info != null && info.stateNameCn != null && !info.stateNameCn.isEmpty()) {
            return info.stateNameCn;
        } else if (info != null && info.cityNativeName != null && !info.cityNativeName.isEmpty()) {
            return info.cityNativeName;
        }
        return context.getString(isOriginCity ? R.string.start_ori_city : R.string.start_des_city);
    }

    /**
     * Alert fields are primitives or strings, so deepClone's field-by-field copy is fully
     * independent of the source.
     */
    @Keep
    public static class Alert {
        @SerializedName("alarm_type_name")
        public String alarmTypeName;

        @SerializedName("alarm_type")
        public int alarmType;

        @SerializedName("level")
        public int level;

        @SerializedName("level_name")
        public String levelName;

        @SerializedName("city_name")
        public String cityName;

        @SerializedName("observationtime")
        public long observationtime;

        @SerializedName("endTime")
        public long endTime;

        public Alert deepClone() {
            Alert clone = new Alert();
            clone.cityName = this.cityName;
            clone.level = this.level;
            clone.levelName = this.levelName;
            clone.alarmType = this.alarmType;
            clone.observationtime = this.observationtime;
            clone.alarmTypeName = this.alarmTypeName;
            clone.endTime = this.endTime;
            return clone;
        }
    }

    /**
     * deepClone gives each non-null list a new ArrayList of cloned Index objects, so edits to
     * either copy's lists or entries do not reach the other.
     */
    @Keep
    public static class LifeIndex {
        @SerializedName("travel")
        public List<Index> travel;

        @SerializedName("allergic")
        public List<Index> allergic;

        @SerializedName("dress")
        public List<Index> dress;

        public LifeIndex deepClone() {
            LifeIndex clone = new LifeIndex();
            if (this.travel != null) {
                clone.travel = new ArrayList<>();
                for (Index index : this.travel) {
                    clone.travel.add(index.deepClone());
                }
            }
            if (this.allergic != null) {
                clone.allergic = new ArrayList<>();
                for (Index index : this.allergic) {
                    clone.allergic.add(index.deepClone());
                }
            }
            if (this.dress != null) {
                clone.dress = new ArrayList<>();
                for (Index index : this.dress) {
                    clone.dress.add(index.deepClone());
                }
            }
            return clone;
        }
    }

    /**
     * mVenderId, mLat and mTimeZone have no SerializedName, so Gson uses their field names as the
     * JSON keys.
     */
    @Keep
    public static class Day {
        @SerializedName("dateIndex")
        public int dateIndex;

        @SerializedName("obs_date")
        public long obsDate;

        @SerializedName("min_temp")
        public float minTemp;

        @SerializedName("max_temp")
        public float maxTemp;

        @SerializedName("weatherIcon")
        public int weatherIcon;

        @SerializedName("nightWeatherIcon")
        public int nightWeatherIcon;

        @SerializedName("wind_power")
        public int windPower;

        @SerializedName("air_quality_value")
        public long airQualityValue;

        @SerializedName("sunRise")
        public long mSunRise;

        @SerializedName("sunSet")
        public long mSunSet;

        /**
         * Starts at 0 when the JSON has no value for it; deepClone copies it along with the other
         * fields.
         */
        public int mVenderId = 0;

        public String mLat;

        public String mTimeZone;

        public Day deepClone() {
            Day clone = new Day();
            clone.dateIndex = this.dateIndex;
            clone.obsDate = this.obsDate;
            clone.minTemp = this.minTemp;
            clone.maxTemp = this.maxTemp;
            clone.weatherIcon = this.weatherIcon;
            clone.nightWeatherIcon = this.nightWeatherIcon;
            clone.windPower = this.windPower;
            clone.airQualityValue = this.airQualityValue;
            clone.mSunRise = this.mSunRise;
            clone.mSunSet = this.mSunSet;
            clone.mVenderId = this.mVenderId;
            clone.mLat = this.mLat;
            clone.mTimeZone = this.mTimeZone;
            return clone;
        }
    }

    /**
     * The capitalized field ObsDate is still read from and written to the JSON key obs_date.
     */
    @Keep
    public static class Index {
        @SerializedName("date")
        public int date;

        @SerializedName("obs_date")
        public long ObsDate;

        @SerializedName("level")
        public int level;

        public Index deepClone() {
            Index clone = new Index();
            clone.date = this.date;
            clone.ObsDate = this.ObsDate;
            clone.level = this.level;
            return clone;
        }
    }
}
