/*
 * Maps one day of a multi-day JSON series whose keys are short codes (mslp, t_min, cvpr, lspr,
 * t_2m, nlwrt and others), each to a public field Gson fills directly. Every reading except date
 * and skycon is a float, so a missing key reads as 0.0f, the same as a real zero. No unit
 * conversion happens here.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ManyDays {
    /**
     * date
     */
    @SerializedName("date")
    public String date;

    /**
     * mslp：海平面气压
     */
    @SerializedName("mslp")
    public float mslp;

    /**
     * t_min
     */
    @SerializedName("t_min")
    public float tMin;

    /**
     * skycon
     */
    @SerializedName("skycon")
    public String skycon;

    /**
     * cvpr
     */
    @SerializedName("cvpr")
    public float cvpr;

    /**
     * wind_speed
     */
    @SerializedName("wind_speed")
    public float windSpeed;

    /**
     * lspr：大尺度降水率
     */
    @SerializedName("lspr")
    public float lspr;

    /**
     * humidity
     */
    @SerializedName("humidity")
    public float humidity;

    /**
     * t_max
     */
    @SerializedName("t_max")
    public float tMax;

    /**
     * wind_dir
     */
    @SerializedName("wind_dir")
    public float windDir;

    /**
     * t_2m
     */
    @SerializedName("t_2m")
    public float t2m;

    /**
     * nlwrt
     */
    @SerializedName("nlwrt")
    public float nlwrt;
}
