/*
 * Gson bean pairing two Unit readings of one temperature, under the Imperial and Metric keys.
 * Either is null when its key is missing, and callers choose which system to read.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 描述: 温度实体bean类
 *
 */
@Keep
public class Temperature {
    @SerializedName("Imperial")
    private Unit imperial;
    @SerializedName("Metric")
    private Unit metric;

    public Unit getImperial() {
        return imperial;
    }

    public Unit getMetric() {
        return metric;
    }

    public void setImperial(Unit imperial) {
        this.imperial = imperial;
    }

    public void setMetric(Unit metric) {
        this.metric = metric;
    }
}
