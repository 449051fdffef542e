/*
 * Receives one day's sun-event times from JSON through Gson, as public String fields that callers
 * read and write directly with no accessors.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SunInfo {
    /**
     * date ties these times to a day; like every field here it stays null when the JSON omits it.
     */
    @SerializedName("date")
    public String date;

    // as all field is not necessary, if null means nothing.
    @SerializedName("rise")
    public String rise;

    @SerializedName("set")
    public String set;

    @SerializedName("civil_dawn_start")
    public String civilDawnStart;

    @SerializedName("civil_dusk_end")
    public String civilDuskEnd;

    @SerializedName("nautical_dawn_start")
    public String nauticalDawnStart;

    @SerializedName("nautical_dusk_end")
    public String nauticalDuskEnd;

    @SerializedName("astronomical_dawn_start")
    public String astronomicalDawnStart;

    @SerializedName("astronomical_dusk_end")
    public String astronomicalDuskEnd;

    @SerializedName("solar_noon")
    public String solarNoon;

    @SerializedName("solar_midnight")
    public String solarMidnight;
}
