/*
 * Maps the life_index object with comfort and ultraviolet entries, each parsed into Index. Because
 * Index has a default constructor, Gson runs its initializer, so index stays -1 when the JSON
 * omits it, while desc is then null.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LifeIndex {
    /**
     * comfort
     */
    @SerializedName("comfort")
    public Index comfort;

    /**
     * ultraviolet
     */
    @SerializedName("ultraviolet")
    public Index uvIndex;

    /**
     * 指数信息
     */
    @Keep
    public static class Index {

        /**
         * index 指数值
         */
        @SerializedName("index")
        public int index = -1;

        /**
         * desc 指数描述
         */
        @SerializedName("desc")
        public String desc;
    }
}
