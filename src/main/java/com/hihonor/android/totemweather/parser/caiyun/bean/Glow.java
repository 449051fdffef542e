/*
 * Maps a JSON object holding a morning and an evening entry, each parsed by Gson into the nested
 * EveningMorning shape.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Glow {
    /**
     * 早晨
     */
    @SerializedName("morning")
    public EveningMorning morning;

    /**
     * 傍晚
     */
    @SerializedName("evening")
    public EveningMorning evening;

    /**
     * Times are boxed Long, so a missing start_time or end_time stays null, while the int quality
     * and probability read as 0 when absent.
     */
    @Keep
    public static class EveningMorning {
        /**
         * end_time： 结束时间
         */
        @SerializedName("end_time")
        public Long endTime;

        /**
         * start_time： 开始时间
         */
        @SerializedName("start_time")
        public Long startTime;

        @SerializedName("quality")
        public int quality;

        @SerializedName("probability")
        public int probability;
    }
}
