/*
 * Mutable pair of a weather type string and an int icon id; the constructor sets both, and each
 * value has a plain getter and setter.
 */
package com.hihonor.android.totemweather.entity;

public class FeedbackInfo {
    private String mWeatherType;

    private int mWeatherIcon;

    public FeedbackInfo(String str, int id) {
        mWeatherType = str;
        mWeatherIcon = id;
    }

    public int getWeatherIcon() {
        return mWeatherIcon;
    }

    public String getWeatherType() {
        return mWeatherType;
    }

    public void setWeatherIcon(int id) {
        mWeatherIcon = id;
    }

    public void setWeatherType(String str) {
        mWeatherType = str;
    }
}
