/*
 * Carries the result of a configuration load: where and in which style the home-page ad appears,
 * when that ad setting expires, a success flag, an error code and the app-suggestion parameters.
 * Until setters run, the ad position is "no_ads", the style is 2, and the success flag is false.
 */
package com.hihonor.android.totemweather.entity;

import com.hihonor.android.totemweather.datamodel.data.AppSuggestionParams;

public class WeatherConfig {
    /**
     * Error codes from 1000 to 1002 that can be stored through setErrorCode.
     */
    public interface ErrorCode {
        int OTHER_CLOUD_EXCEPTION = 1002;

        int JSON_EXCEPTION = 1001;

        int RESULT_NONE = 1000;
    }

    private String homeAdPosition = "no_ads";

    private long homeAdConfigExpired;

    private int homeAdStyle = 2;

    private int errorCode;

    private boolean isSuccess = false;

    private com.hihonor.android.totemweather.datamodel.data.AppSuggestionParams AppSuggestionParams;

    public WeatherConfig() {
    }

    /**
     * An int argument selects this overload and is stored as given.
     */
    public void setHomeAdStyle(int style) {
        homeAdStyle = style;
    }

    /**
     * A null boxed style resets to 2, the same default as the field initializer.
     */
    public void setHomeAdStyle(Integer style) {
        if (style == null) {
            homeAdStyle = 2;
        } else {
            homeAdStyle = style.intValue();
        }
    }

    public com.hihonor.android.totemweather.datamodel.data.AppSuggestionParams getAppSuggestionParams() {
        return this.AppSuggestionParams;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public long getHomeAdConfigExpired() {
        return this.homeAdConfigExpired;
    }

    public String getHomeAdPosition() {
        return this.homeAdPosition;
    }

    public int getHomeAdStyle() {
        return this.homeAdStyle;
    }

    public boolean isSuccess() {
        return this.isSuccess;
    }

    public void setAppSuggestionParams(com.hihonor.android.totemweather.datamodel.data.AppSuggestionParams appSuggestionParams) {
        this.AppSuggestionParams = appSuggestionParams;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setHomeAdConfigExpired(long expired) {
        homeAdConfigExpired = expired;
    }

    public void setHomeAdPosition(String position) {
        homeAdPosition = position;
    }

    public void setSuccess(boolean success) {
        this.isSuccess = success;
    }
}
