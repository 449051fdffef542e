/*
 * Cache keys under which RequestHelper stores each home-page module.
 */
package com.huawei.android.totemweather.aarnoad.model;

public interface CloudModuleType {
    String ONE_WORD_KEY = "one_word";
    String FORECAST_KEY = "forecast";
    String BOTTOM_BANNER_KEY = "bottom_banner";
    String BEAUTY_WEATHER_KEY = "beauty_weather";
    String OPERATION_BANNER_KEY = "operation_banner";
}
