/*
 * Models one life-index entry of a day as read by Gson: its time, level, name, numeric id,
 * category, text and jump link, each field bound to a JSON key by @SerializedName. @Keep keeps the
 * class and its members from being renamed or stripped, since Gson finds the fields by reflection.
 * Setters return this so entries can be built in one chain. Equality looks only at lifeId, level,
 * lifeName and jumpLink, so entries that differ only in time, category or text count as the same.
 */
package com.hihonor.android.totemweather.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * <p>Title: WeatherDayInfoLifeIndexDTO.</p>
 */
@Keep
public class WeatherDayInfoLifeIndexDTO {
    /**
     * 时间。
     */
    @SerializedName("epochDateTime")
    private long epochDateTime;

    /**
     * 等级。
     */
    @SerializedName("level")
    private int level;

    /**
     * 指数名。
     */
    @SerializedName("lifeName")
    private String lifeName;

    /**
     * 指数Id。
     */
    @SerializedName("lifeId")
    private int lifeId;

    /**
     * 分类名。
     */
    @SerializedName("category")
    private String category;

    /**
     * 文本。
     */
    @SerializedName("text")
    private String text;

    /**
     * 跳转Link。
     */
    @SerializedName("jumpLink")
    private String jumpLink;

    /**
     * Gson can fill the fields through this no-argument constructor.
     */
    public WeatherDayInfoLifeIndexDTO() {
    }

    /**
     * Like every setter here, returns this to allow chaining.
     */
    public WeatherDayInfoLifeIndexDTO setEpochDateTime(long dateTime) {
        this.epochDateTime = dateTime;
        return this;
    }

    public WeatherDayInfoLifeIndexDTO setLevel(int level) {
        this.level = level;
        return this;
    }

    public int getLevel() {
        return this.level;
    }

    public WeatherDayInfoLifeIndexDTO setLifeName(String lifeName) {
        this.lifeName = lifeName;
        return this;
    }

    public String getLifeName() {
        return this.lifeName;
    }

    public WeatherDayInfoLifeIndexDTO setLifeId(int lifeId) {
        this.lifeId = lifeId;
        return this;
    }

    public long getEpochDateTime() {
        return epochDateTime;
    }

    public WeatherDayInfoLifeIndexDTO setCategory(String category) {
        this.category = category;
        return this;
    }

    public WeatherDayInfoLifeIndexDTO setText(String text) {
        this.text = text;
        return this;
    }

    public WeatherDayInfoLifeIndexDTO setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
        return this;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public String getCategory() {
        return category;
    }

    /**
     * WeatherAllergyHomeBean uses this id both as the "life_index_type_id" value and as the tab
     * lookup key.
     */
    public int getLifeId() {
        return lifeId;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WeatherDayInfoLifeIndexDTO that = (WeatherDayInfoLifeIndexDTO) obj;
        // epochDateTime, category and text are not compared, so one index on two days is equal
        // when its level, name and link match.
        return lifeId == that.lifeId
                && level == that.level
                && Objects.equals(lifeName, that.lifeName)
                && Objects.equals(jumpLink, that.jumpLink);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four fields equals compares, keeping equal objects in the same hash
        // bucket.
        return Objects.hash(lifeId, lifeName, level, jumpLink);
    }
}
