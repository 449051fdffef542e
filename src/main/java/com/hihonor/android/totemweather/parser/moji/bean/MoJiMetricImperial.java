/*
 * Holds one measurement in two unit systems, each a Unit bound to the Imperial and Metric keys;
 * either side is null when its key is missing.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 墨迹天气数据的bean实体类
 *
 */
@Keep
public class MoJiMetricImperial {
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
