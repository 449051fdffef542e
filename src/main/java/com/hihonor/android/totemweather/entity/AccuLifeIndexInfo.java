/*
 * Holds one life-index entry read from a JSON object whose keys are capitalized names such as ID,
 * Name, Value and Category. parseAccuJson copies each key through the matching setter. The getters
 * and setters only read and write the private fields, with no validation.
 */
package com.hihonor.android.totemweather.entity;

import org.json.JSONObject;

public class AccuLifeIndexInfo {
    private String mAscending;
    private String mCategory;
    private int mCategoryValue;
    private String mId;
    private String mLink;
    private String mLocalDateTime;
    private String mMobileLink;
    private String mName;
    private String mValue;
    /**
     * Filled from the EpochDateTime key as a long; LocalDateTime is kept separately as the raw
     * string.
     */
    private long mEpochDateTime;

    public String getAscending() {
        return this.mAscending;
    }

    public String getCategory() {
        return this.mCategory;
    }

    public int getCategoryValue() {
        return this.mCategoryValue;
    }

    public long getEpochDateTime() {
        return this.mEpochDateTime;
    }

    public String getId() {
        return this.mId;
    }

    public String getLink() {
        return this.mLink;
    }

    public String getLocalDateTime() {
        return this.mLocalDateTime;
    }

    public String getMobileLink() {
        return this.mMobileLink;
    }

    public String getName() {
        return this.mName;
    }

    public String getValue() {
        return this.mValue;
    }

    /**
     * A null object leaves every field unchanged. Missing keys do not throw: optString yields an
     * empty string, and optInt and optLong yield 0, so an absent CategoryValue reads back as 0.
     */
    public void parseAccuJson(JSONObject accu) {
        if (accu == null) {
            return;
        }
        setId(accu.optString("ID"));
        setName(accu.optString("Name"));
        setAscending(accu.optString("Ascending"));
        setLocalDateTime(accu.optString("LocalDateTime"));
        setEpochDateTime(accu.optLong("EpochDateTime"));
        setValue(accu.optString("Value"));
        setCategory(accu.optString("Category"));
        setCategoryValue(accu.optInt("CategoryValue"));
        setMobileLink(accu.optString("MobileLink"));
        setLink(accu.optString("Link"));
    }

    public void setAscending(String ascending) {
        this.mAscending = ascending;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    public void setCategoryValue(int categoryvalue) {
        this.mCategoryValue = categoryvalue;
    }

    public void setEpochDateTime(long epochdatetime) {
        this.mEpochDateTime = epochdatetime;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setLink(String link) {
        this.mLink = link;
    }

    public void setLocalDateTime(String localdatetime) {
        this.mLocalDateTime = localdatetime;
    }

    public void setMobileLink(String mobilelink) {
        this.mMobileLink = mobilelink;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setValue(String value) {
        this.mValue = value;
    }
}
