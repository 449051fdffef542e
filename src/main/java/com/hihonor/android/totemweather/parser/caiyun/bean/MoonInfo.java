/*
 * Maps a dated moon record onto public fields that Gson fills directly: rise and set strings, the
 * date, and the phase as a float, a code and a name. Unlike MoonBean it carries its own date and
 * has no image or day counts.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class MoonInfo {
    /**
     * rise
     */
    @SerializedName("rise")
    public String rise;

    /**
     * set
     */
    @SerializedName("set")
    public String set;

    /**
     * date
     */
    @SerializedName("date")
    public String date;

    /**
     * phase
     */
    @SerializedName("phase")
    public float phase;

    /**
     * phase_code
     */
    @SerializedName("phase_code")
    public String phaseCode;

    /**
     * phase_name
     */
    @SerializedName("phase_name")
    public String phaseName;
}
