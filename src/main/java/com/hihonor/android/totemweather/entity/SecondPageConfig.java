/*
 * Parcelable configuration, also mapped by Gson, describing a second page to open: a page id, an
 * open method, a target URL and an extra string. The ID constants number the feature pages, the
 * two HOME_CARD arrays group some of those ids, and the NAME constants repeat the JSON keys. The
 * parcel constructor and writeToParcel handle the four fields in the same order. equals and
 * hashCode use all four fields.
 */
package com.hihonor.android.totemweather.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@Keep
public final class SecondPageConfig implements Parcelable {
    /**
     * createFromParcel delegates to the parcel constructor, and newArray allocates exactly the
     * requested length.
     */
    public static final Creator<SecondPageConfig> CREATOR =
            new Creator<SecondPageConfig>() {
                @Override
                public SecondPageConfig createFromParcel(Parcel in) {
                    return new SecondPageConfig(in);
                }

                @Override
                public SecondPageConfig[] newArray(int size) {
                    return new SecondPageConfig[size];
                }
            };
    /**
     * 功能id类型
     */
    public static final int ID_AIR_QUALITY = 5;

    public static final int ID_ALARM = 19;

    /**
     * Allergy index ids run consecutively from 47 to 52, with their title card at 53.
     */
    public static final int ID_ALLERGY_INDEX_1 = 47;

    public static final int ID_ALLERGY_INDEX_2 = 48;

    public static final int ID_ALLERGY_INDEX_3 = 49;

    public static final int ID_ALLERGY_INDEX_4 = 50;

    public static final int ID_ALLERGY_INDEX_5 = 51;

    public static final int ID_ALLERGY_INDEX_6 = 52;

    public static final int ID_ALLERGY_INDEX_TITLE = 53;

    public static final int ID_CCTV_WEATHER = 13;

    public static final int ID_CURRENT_WEATHER = 14;

    public static final int ID_DEEPLINK = 20;

    public static final int ID_FEED_CONTAINER = 16;

    public static final int ID_FEELING = 35;

    public static final int ID_FLOWERS_HOME = 23;

    public static final int ID_FUTURE_DAY_WEATHER = 3;

    public static final int ID_GLOW_HOME = 24;

    public static final int ID_HUMIDITY = 36;

    public static final int ID_LIFE_INDEX = 6;

    /**
     * Life index ids are not contiguous: indexes 1 to 4 map to 7 to 10, 5 to 9 map to 25 to 29,
     * and 10 to 16 map to 39 to 45, so code must go through these constants rather than compute
     * ids by offset.
     */
    public static final int ID_LIFE_INDEX_1 = 7;

    public static final int ID_LIFE_INDEX_10 = 39;

    public static final int ID_LIFE_INDEX_11 = 40;

    public static final int ID_LIFE_INDEX_12 = 41;

    public static final int ID_LIFE_INDEX_13 = 42;

    public static final int ID_LIFE_INDEX_14 = 43;

    public static final int ID_LIFE_INDEX_15 = 44;

    public static final int ID_LIFE_INDEX_16 = 45;

    public static final int ID_LIFE_INDEX_2 = 8;

    public static final int ID_LIFE_INDEX_3 = 9;

    public static final int ID_LIFE_INDEX_4 = 10;

    public static final int ID_LIFE_INDEX_5 = 25;

    public static final int ID_LIFE_INDEX_6 = 26;

    public static final int ID_LIFE_INDEX_7 = 27;

    public static final int ID_LIFE_INDEX_8 = 28;

    public static final int ID_LIFE_INDEX_9 = 29;

    public static final int ID_MIN_MOON = 31;

    public static final int ID_MOON = 30;

    public static final int ID_MORE_WEATHER = 4;

    public static final int ID_NOTIFICATION = 17;

    public static final int ID_ONE_SENTENCE_WEATHER = 1;

    public static final int ID_PER_HOUR_WEATHER = 2;

    public static final int ID_PRESSURE = 34;

    public static final int ID_RADAR = 18;

    public static final int ID_RAIN_MAP = 32;

    public static final int ID_SHENGJIANGWEN_HOME = 22;

    public static final int ID_SUN = 12;

    public static final int ID_TIDAL = 38;

    public static final int ID_TODAY_WEATHER = 15;

    public static final int ID_TRAVEL = 46;

    public static final int ID_TRAVEL_CARD = 54;

    public static final int ID_TYPHOON_HOME = 21;

    public static final int ID_UV = 33;

    public static final int ID_VISIBILITY = 37;

    public static final int ID_WIND = 11;

    /**
     * Values stored in mOpenMethod; this class only holds the value and never branches on it.
     */
    public static final int OPEN_METHOD_CP = 0;

    public static final int OPEN_METHOD_DEEPLINK = 2;

    public static final int OPEN_METHOD_HTTP = 1;

    /**
     * Gson writes the key secondPageId, and when reading it accepts either secondPageId or the
     * alternate mSecondPageId; the other three fields follow the same pattern.
     */
    @SerializedName(alternate = "mSecondPageId", value = "secondPageId")
    private int mSecondPageId;

    @SerializedName(alternate = "mOpenMethod", value = "openMethod")
    private int mOpenMethod;

    @SerializedName(alternate = "mTargetUrl", value = "targetUrl")
    private String mTargetUrl;

    @SerializedName(alternate = "mExtra", value = "extra")
    private String mExtra;

    /**
     * Eight ids that run contiguously from 30 (ID_MOON) to 37 (ID_VISIBILITY).
     */
    public static final int[] HOME_CARD_NEW_AREA_ID_LIST = new int[]{
            ID_MOON,
            ID_MIN_MOON,
            ID_RAIN_MAP,
            ID_UV,
            ID_PRESSURE,
            ID_FEELING,
            ID_HUMIDITY,
            ID_VISIBILITY};

    /**
     * Five ids, 25 to 29, which are ID_LIFE_INDEX_5 to ID_LIFE_INDEX_9.
     */
    public static final int[] HOME_CARD_NEW_LIFE_INDEX_LIST = new int[]{
            ID_LIFE_INDEX_5,
            ID_LIFE_INDEX_6,
            ID_LIFE_INDEX_7,
            ID_LIFE_INDEX_8,
            ID_LIFE_INDEX_9
    };

    /**
     * Each NAME constant equals the primary SerializedName value of the matching field.
     */
    public static final String NAME_EXTRA = "extra";

    public static final String NAME_OPEN_METHOD = "openMethod";

    public static final String NAME_SECOND_PAGE_ID = "secondPageId";

    public static final String NAME_TARGET_URL = "targetUrl";

    /**
     * Has no null check, so a null parcel throws NullPointerException. It reads int, int, string,
     * string.
     */
    public SecondPageConfig(Parcel in) {
        mSecondPageId = in.readInt();
        mOpenMethod = in.readInt();
        mTargetUrl = in.readString();
        mExtra = in.readString();
    }

    /**
     * No-arg constructor that leaves the ints at 0 and the strings null; Gson can use it when
     * building instances from JSON.
     */
    public SecondPageConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares all four fields and requires the exact same class; null strings compare equal to
     * null through Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SecondPageConfig config = (SecondPageConfig) o;
        return mSecondPageId == config.mSecondPageId
                && mOpenMethod == config.mOpenMethod
                && Objects.equals(mTargetUrl, config.mTargetUrl)
                && Objects.equals(mExtra, config.mExtra);
    }

    public String getExtra() {
        return mExtra;
    }

    public int getOpenMethod() {
        return mOpenMethod;
    }

    public int getSecondPageId() {
        return mSecondPageId;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    /**
     * Hashes the same four fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mSecondPageId, mOpenMethod, mTargetUrl, mExtra);
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }

    public void setOpenMethod(int openMethod) {
        mOpenMethod = openMethod;
    }

    public void setSecondPageId(int secondPageId) {
        mSecondPageId = secondPageId;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    /**
     * Writes int, int, string, string, the order the parcel constructor reads.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(mSecondPageId);
        dest.writeInt(mOpenMethod);
        dest.writeString(mTargetUrl);
        dest.writeString(mExtra);
    }
}
