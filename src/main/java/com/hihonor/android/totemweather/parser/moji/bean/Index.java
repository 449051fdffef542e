/*
 * Gson model for one life-index entry: an id, a name, a category with a numeric category value, a
 * descriptive text, and its time both as local text and as an int epoch. Every field is bound to
 * its JSON key through @SerializedName, with the key ID mapped to the id field.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 墨迹生活指数项的数据结构
 *
 */
@Keep
public class Index {
    @SerializedName("Category")
    private String category;

    /**
     * Numeric level paired with the Category text; 0 when the key is missing.
     */
    @SerializedName("CategoryValue")
    private int categoryValue;

    /**
     * The epoch is held as an int, while LocalDateTime keeps the time as delivered text.
     */
    @SerializedName("EpochDateTime")
    private int epochDateTime;

    @SerializedName("ID")
    private int id;

    @SerializedName("LocalDateTime")
    private String localDateTime;

    @SerializedName("Name")
    private String name;

    @SerializedName("Text")
    private String text;

    public String getCategory() {
        return category;
    }

    public int getCategoryValue() {
        return categoryValue;
    }

    public int getEpochDateTime() {
        return epochDateTime;
    }

    public int getId() {
        return id;
    }

    public String getLocalDateTime() {
        return localDateTime;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryValue(int categoryValue) {
        this.categoryValue = categoryValue;
    }

    public void setEpochDateTime(int epochDateTime) {
        this.epochDateTime = epochDateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocalDateTime(String localDateTime) {
        this.localDateTime = localDateTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setText(String text) {
        this.text = text;
    }
}
