/*
 * Gson bean for one measured value: a phrase, a unit label and a float number, read from the
 * capitalized keys Phrase, Unit and Value. Temperature and Wind.SpeedDTO hold one Unit per
 * measuring system, while WindValue holds a single one as its speed.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 描述: 单位实体bean类
 *
 */
@Keep
public class Unit {
    @SerializedName("Phrase")
    private String phrase;
    @SerializedName("Unit")
    private String unit;
    @SerializedName("Value")
    private float value;

    public String getPhrase() {
        return phrase;
    }

    public String getUnit() {
        return unit;
    }

    public float getValue() {
        return value;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
