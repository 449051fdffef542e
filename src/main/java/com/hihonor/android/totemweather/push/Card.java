/*
 * Gson container for one pushed card, with four optional sections that stay null when their keys
 * are absent. Only feed is public, and only feed is printed by toString.
 */
package com.hihonor.android.totemweather.push;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * push data cards bean
 *
 */
public class Card {
    @SerializedName("radar")
    Radar radar;
    @SerializedName("alarm")
    Alarm alarm;
    @SerializedName("forecast")
    Forecast forecast;
    @SerializedName("feed")
    public Feed feed;

    @Override
    @NonNull
    public String toString() {
        return "Card{" + "feed=" + feed + "}";
    }
}
