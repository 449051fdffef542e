/*
 * Holds one parent administrative region as Gson reads it: a numeric level, Chinese and English
 * names, a city code, an adcode and a name. It has getters only, so values are fixed once parsed
 * as far as its own methods go; a missing level reads as 0 and missing strings as null.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class Parent {


    @SerializedName("level")
    private int level;

    @SerializedName("zh_name")
    private String zhName;

    @SerializedName("en_name")
    private String enName;

    @SerializedName("city_code")
    private String cityCode;

    @SerializedName("adcode")
    private String adcode;

    @SerializedName("name")
    private String name;

    public final int getLevel() {
        return level;
    }

    public final String getZhName() {
        return zhName;
    }

    public final String getEnName() {
        return enName;
    }

    public final String getCityCode() {
        return cityCode;
    }

    public final String getAdcode() {
        return adcode;
    }

    public final String getName() {
        return name;
    }
}
