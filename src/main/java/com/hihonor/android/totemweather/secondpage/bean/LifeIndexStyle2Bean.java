/*
 * Holds one life-index card: an index type, a title, a vendor id, plus a level and a description
 * for each of today, tomorrow and the day after, and an extra today text. Values come from setters
 * or are restored from a Parcel. The Parcel constructor and writeToParcel must handle the same ten
 * values in the same order, strings first and ints after. isEmptyView uses the type and the three
 * levels to decide whether the card counts as empty.
 */
package com.hihonor.android.totemweather.secondpage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.LifeIndexStyle2BeanCreator;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;

public final class LifeIndexStyle2Bean extends SecondItemData implements Parcelable {

    private int lifeIndexType;
    private int todayLifeIndexLevel;
    private int tomorrowLifeIndexLevel;
    private int dayAfterTomorrowLifeIndexLevel;
    private String todayLifeIndexDesc;
    private String tomorrowLifeIndexDesc;
    private String dayAfterTomorrowLifeIndexDesc;
    private String title;
    private String todayLifeIndexDescText;
    private int vendorId;
    /**
     * Placeholder level a new bean starts with. It is an instance constant, not static, so each
     * object carries its own copy.
     */
    private final int DEFUALT_LIFE_INDEX_LEVEL = -99;

    /**
     * Type -1 and levels -99 mark unset values, while strings stay null and vendorId stays 0.
     */
    public LifeIndexStyle2Bean() {
        lifeIndexType = -1;
        todayLifeIndexLevel = DEFUALT_LIFE_INDEX_LEVEL;
        tomorrowLifeIndexLevel = DEFUALT_LIFE_INDEX_LEVEL;
        dayAfterTomorrowLifeIndexLevel = DEFUALT_LIFE_INDEX_LEVEL;
    }

    public LifeIndexStyle2Bean(Parcel parcel) {
        // this() runs first so the defaults exist, but every field is then overwritten from the
        // parcel, so the defaults matter only on the no-arg path.
        this();
        Preconditions.checkParameterNotNull(parcel, "parcel");
        // Read order: title, the three day descriptions and today's extra text, then type, the
        // three levels and vendorId.
        title = parcel.readString();
        todayLifeIndexDesc = parcel.readString();
        tomorrowLifeIndexDesc = parcel.readString();
        dayAfterTomorrowLifeIndexDesc = parcel.readString();
        todayLifeIndexDescText = parcel.readString();
        lifeIndexType = parcel.readInt();
        todayLifeIndexLevel = parcel.readInt();
        tomorrowLifeIndexLevel = parcel.readInt();
        dayAfterTomorrowLifeIndexLevel = parcel.readInt();
        vendorId = parcel.readInt();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.secondary_item_life_index_style2;
    }

    @Override
    public boolean isEmptyView() {
        // Empty when no type was set, or when all three levels are exactly -1. The default -99
        // does not pass the second test, so a bean with type 2 and untouched levels of -99 is not
        // empty.
        return lifeIndexType == -1 || (todayLifeIndexLevel == -1 && tomorrowLifeIndexLevel == -1
                && dayAfterTomorrowLifeIndexLevel == -1);
    }

    @Override
    public String getModelName() {
        return "life_index";
    }

    public int getLifeIndexType() {
        return this.lifeIndexType;
    }

    public int getTodayLifeIndexLevel() {
        return this.todayLifeIndexLevel;
    }

    public int getTomorrowLifeIndexLevel() {
        return this.tomorrowLifeIndexLevel;
    }

    public int getDayAfterTomorrowLifeIndexLevel() {
        return this.dayAfterTomorrowLifeIndexLevel;
    }

    public String getTodayLifeIndexDesc() {
        return this.todayLifeIndexDesc;
    }

    public String getTomorrowLifeIndexDesc() {
        return this.tomorrowLifeIndexDesc;
    }

    public String getDayAfterTomorrowLifeIndexDesc() {
        return this.dayAfterTomorrowLifeIndexDesc;
    }

    public void setLifeIndexType(int i) {
        this.lifeIndexType = i;
    }

    public void setTodayLifeIndexLevel(int i) {
        this.todayLifeIndexLevel = i;
    }

    public void setTomorrowLifeIndexLevel(int i) {
        this.tomorrowLifeIndexLevel = i;
    }

    public void setDayAfterTomorrowLifeIndexLevel(int i) {
        this.dayAfterTomorrowLifeIndexLevel = i;
    }

    public void setTodayLifeIndexDesc(String str) {
        this.todayLifeIndexDesc = str;
    }

    public void setTomorrowLifeIndexDesc(String str) {
        this.tomorrowLifeIndexDesc = str;
    }

    public void setDayAfterTomorrowLifeIndexDesc(String str) {
        this.dayAfterTomorrowLifeIndexDesc = str;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Android's Parcelable contract looks up this public static field by name to rebuild
     * instances.
     */
    public static final LifeIndexStyle2BeanCreator CREATOR = new LifeIndexStyle2BeanCreator();

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null String written here is read back as null by readString in the constructor.
        Preconditions.checkParameterNotNull(dest, "dest");
        // Same order as read by the Parcel constructor
        dest.writeString(title);
        dest.writeString(todayLifeIndexDesc);
        dest.writeString(tomorrowLifeIndexDesc);
        dest.writeString(dayAfterTomorrowLifeIndexDesc);
        dest.writeString(todayLifeIndexDescText);
        dest.writeInt(lifeIndexType);
        dest.writeInt(todayLifeIndexLevel);
        dest.writeInt(tomorrowLifeIndexLevel);
        dest.writeInt(dayAfterTomorrowLifeIndexLevel);
        dest.writeInt(vendorId);
    }

    public String getTodayLifeIndexDescText() {
        return todayLifeIndexDescText;
    }

    public void setTodayLifeIndexDescText(String todayLifeIndexDescText) {
        this.todayLifeIndexDescText = todayLifeIndexDescText;
    }
}
