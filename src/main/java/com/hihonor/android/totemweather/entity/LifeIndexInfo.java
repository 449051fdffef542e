/*
 * Parcelable record for one life-index entry, plus the table name, column names, sort clauses and
 * content URI used to query those entries from a content provider. An entry moves between
 * processes through the parcel constructor and writeToParcel, which must read and write the same
 * fields in the same order. The copy constructor builds an independent entry from another one.
 * equals and hashCode use twelve of the thirteen fields and leave out mVenderId.
 */
package com.hihonor.android.totemweather.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.StringBuildLog;

import java.util.Objects;

public final class LifeIndexInfo implements Parcelable {
    public static final Creator<LifeIndexInfo> CREATOR =
            new Creator<LifeIndexInfo>() {
                @Override
                public LifeIndexInfo[] newArray(int size) {
                    // Requests above 10240 are logged and capped, so a caller asking for 20000
                    // slots gets an array of length 10240.
                    if (size > 10240) {
                        StringBuildLog.logConcatInt("newArray size : ", size, TAG);
                        return new LifeIndexInfo[10240];
                    }
                    return new LifeIndexInfo[size];
                }

                @Override
                public LifeIndexInfo createFromParcel(Parcel in) {
                    // Delegates to the parcel constructor, which reads the fields back in the
                    // order writeToParcel wrote them.
                    return new LifeIndexInfo(in);
                }
            };

    /**
     * Provider URI for the table named by TABLE_NAME; its last path segment equals that name.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.hihonor.android.weather/lifeIndexInfo");

    /**
     * ORDER BY clauses for queries on this table; DAY_TYPE_ORDER sorts by day first and, within
     * the same day, by type id, both ascending.
     */
    public static final String DAY_ORDER = "life_index_day  ASC";

    public static final String DAY_TYPE_ORDER =
            "life_index_day  ASC, " + "life_index_type_id  ASC";

    /**
     * Column names used as keys when rows are read or written; each is a plain string matched
     * against the table schema.
     */
    public static final String ID = "_id";

    public static final String LIFE_INDEX_DAY = "life_index_day";

    public static final String LIFE_INDEX_DISPLAY_ORDER = "life_index_display_order";

    public static final String LIFE_INDEX_ID = "life_index_id";

    public static final String LIFE_INDEX_IS_CHINA_CITY = "life_index_is_china_city";

    public static final String LIFE_INDEX_JUMP_LINK = "life_index_jump_link";

    public static final String LIFE_INDEX_LEVEL = "life_index_level";

    public static final String LIFE_INDEX_NAME = "life_index_name";

    public static final String LIFE_INDEX_PROVIDER = "life_index_provider";

    public static final String LIFE_INDEX_SUGGEST_NAME = "life_index_suggest_name";

    public static final String LIFE_INDEX_TIPS = "life_index_tips";

    public static final String LIFE_INDEX_TYPE_ID = "life_index_type_id";

    public static final String LIFE_INDEX_VENDERID = "life_index_vender_id";

    public static final String TABLE_NAME = "lifeIndexInfo";

    public static final String WEATHER_ID = "weather_id";

    private static final String TAG = "LifeIndexInfo";

    private String mId;

    private String mIsChinaCity;

    private String mJumpLink;

    private String mLifeIndexTips;

    private String mProvider;

    private String mSuggestName;

    private String mTypeName;

    /**
     * Public and without a getter, so the copy constructor reads it directly; it is parceled but
     * takes no part in equals or hashCode.
     */
    public int mVenderId;

    private long mLifeIndexDay;

    private long mWeatherId;

    private int mDisplayOrder;

    private int mLevel;

    private int mTypeId;

    /**
     * Leaves every string null and every number zero until the setters fill them.
     */
    public LifeIndexInfo() {
    }

    /**
     * A null parcel yields an entry with default values. Reads run long, string, int, int, five
     * strings, int, string, long, int; reordering either side without the other shifts every later
     * field.
     */
    protected LifeIndexInfo(Parcel in) {
        if (in == null) {
            return;
        }
        mWeatherId = in.readLong();
        mId = in.readString();
        mTypeId = in.readInt();
        mLevel = in.readInt();
        mTypeName = in.readString();
        mSuggestName = in.readString();
        mJumpLink = in.readString();
        mProvider = in.readString();
        mIsChinaCity = in.readString();
        mDisplayOrder = in.readInt();
        mLifeIndexTips = in.readString();
        mLifeIndexDay = in.readLong();
        mVenderId = in.readInt();
    }

    /**
     * A null source yields an entry with default values. Strings are shared by reference, which is
     * harmless because they are immutable, so later setter calls on either object do not affect
     * the other.
     */
    public LifeIndexInfo(LifeIndexInfo indexInfo) {
        if (indexInfo == null) {
            return;
        }
        mWeatherId = indexInfo.getWeatherId();
        mId = indexInfo.getId();
        mTypeId = indexInfo.getTypeId();
        mLevel = indexInfo.getLevel();
        mTypeName = indexInfo.getTypeName();
        mSuggestName = indexInfo.getSuggestName();
        mJumpLink = indexInfo.getJumpLink();
        mProvider = indexInfo.getProvider();
        mIsChinaCity = indexInfo.getIsChinaCity();
        mDisplayOrder = indexInfo.getDisplayOrder();
        mLifeIndexTips = indexInfo.getLifeIndexTips();
        mLifeIndexDay = indexInfo.getLifeIndexDay();
        mVenderId = indexInfo.mVenderId;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Requires the exact same class, so a subclass instance is never equal. Two entries that
     * differ only in mVenderId compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LifeIndexInfo indexInfo = (LifeIndexInfo) o;
        return mWeatherId == indexInfo.mWeatherId
                && mTypeId == indexInfo.mTypeId
                && mLevel == indexInfo.mLevel
                && mDisplayOrder == indexInfo.mDisplayOrder
                && mLifeIndexDay == indexInfo.mLifeIndexDay
                && Objects.equals(mId, indexInfo.mId)
                && Objects.equals(mTypeName, indexInfo.mTypeName)
                && Objects.equals(mSuggestName, indexInfo.mSuggestName)
                && Objects.equals(mJumpLink, indexInfo.mJumpLink)
                && Objects.equals(mProvider, indexInfo.mProvider)
                && Objects.equals(mIsChinaCity, indexInfo.mIsChinaCity)
                && Objects.equals(mLifeIndexTips, indexInfo.mLifeIndexTips);
    }

    public int getDisplayOrder() {
        return mDisplayOrder;
    }

    public String getId() {
        return mId;
    }

    public String getIsChinaCity() {
        return mIsChinaCity;
    }

    public String getJumpLink() {
        return mJumpLink;
    }

    public int getLevel() {
        return mLevel;
    }

    public long getLifeIndexDay() {
        return mLifeIndexDay;
    }

    public String getLifeIndexTips() {
        return mLifeIndexTips;
    }

    public String getProvider() {
        return mProvider;
    }

    public String getSuggestName() {
        return mSuggestName;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public long getWeatherId() {
        return mWeatherId;
    }

    /**
     * Hashes the same twelve fields that equals compares, so equal entries get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                mWeatherId,
                mId,
                mTypeId,
                mLevel,
                mTypeName,
                mSuggestName,
                mJumpLink,
                mProvider,
                mIsChinaCity,
                mDisplayOrder,
                mLifeIndexTips,
                mLifeIndexDay);
    }

    public void setDisplayOrder(int displayOrder) {
        mDisplayOrder = displayOrder;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setIsChinaCity(String isChinaCity) {
        mIsChinaCity = isChinaCity;
    }

    public void setJumpLink(String jumpLink) {
        mJumpLink = jumpLink;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setLifeIndexDay(long lifeIndexDay) {
        mLifeIndexDay = lifeIndexDay;
    }

    public void setLifeIndexTips(String lifeIndexTips) {
        mLifeIndexTips = lifeIndexTips;
    }

    public void setProvider(String provider) {
        mProvider = provider;
    }

    public void setSuggestName(String suggestName) {
        mSuggestName = suggestName;
    }

    public void setTypeId(int typeId) {
        mTypeId = typeId;
    }

    public void setTypeName(String typeName) {
        mTypeName = typeName;
    }

    public void setWeatherId(long weatherId) {
        mWeatherId = weatherId;
    }

    /**
     * A null destination writes nothing. The write order here is the read order of the parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            return;
        }
        dest.writeLong(mWeatherId);
        dest.writeString(mId);
        dest.writeInt(mTypeId);
        dest.writeInt(mLevel);
        dest.writeString(mTypeName);
        dest.writeString(mSuggestName);
        dest.writeString(mJumpLink);
        dest.writeString(mProvider);
        dest.writeString(mIsChinaCity);
        dest.writeInt(mDisplayOrder);
        dest.writeString(mLifeIndexTips);
        dest.writeLong(mLifeIndexDay);
        // Written last so that it lines up with the final read in the parcel constructor.
        dest.writeInt(mVenderId);
    }
}
