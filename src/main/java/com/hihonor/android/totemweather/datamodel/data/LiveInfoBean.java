/*
 * Gson mapping of one entry of the index list in MJLiveInfoBean: each field is read from a
 * capitalized JSON key such as Category, ID or LocalDateTime and exposed through plain getters and
 * setters with no logic.
 */
package com.hihonor.android.totemweather.datamodel.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LiveInfoBean {
    @SerializedName(value = "Category")
    private String category;

    /**
     * Primitive int, so a missing CategoryValue key leaves 0, which cannot be told apart from a
     * real 0.
     */
    @SerializedName(value = "CategoryValue")
    private int categoryValue;

    /**
     * Held as a long number; this class does no time zone or unit conversion.
     */
    @SerializedName(value = "EpochDateTime")
    private long epochDateTime;

    /**
     * Stored as a String; nothing here parses it.
     */
    @SerializedName(value = "ID")
    private String id;

    @SerializedName(value = "Link")
    private String link;

    @SerializedName(value = "MobileLink")
    private String mobileLink;

    /**
     * Ascending arrives as text, not a boolean, and is passed through unchanged.
     */
    @SerializedName(value = "Ascending")
    private String ascending;

    @SerializedName(value = "Name")
    private String name;

    /**
     * LocalDateTime stays as the raw string, unlike epochDateTime, which is numeric; any parsing
     * is left to callers.
     */
    @SerializedName(value = "LocalDateTime")
    private String localDateTime;

    public String getAscending() {
        return ascending;
    }

    public String getCategory() {
        return category;
    }

    public int getCategoryValue() {
        return categoryValue;
    }

    public long getEpochDateTime() {
        return epochDateTime;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getLocalDateTime() {
        return localDateTime;
    }

    public String getMobileLink() {
        return mobileLink;
    }

    public String getName() {
        return name;
    }

    public void setAscending(String ascending) {
        this.ascending = ascending;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryValue(int categoryValue) {
        this.categoryValue = categoryValue;
    }

    public void setEpochDateTime(long epochDateTime) {
        this.epochDateTime = epochDateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLocalDateTime(String localDateTime) {
        this.localDateTime = localDateTime;
    }

    public void setMobileLink(String mobileLink) {
        this.mobileLink = mobileLink;
    }

    public void setName(String name) {
        this.name = name;
    }
}
