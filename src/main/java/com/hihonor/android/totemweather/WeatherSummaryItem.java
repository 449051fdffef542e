/*
 * Data model for one daily-comparison list item. It binds to a fixed layout and model name and
 * holds a title, subtitle, maximum and minimum temperatures and a weather code, each nullable and
 * set through plain setters.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

public final class WeatherSummaryItem extends SecondItemData {
    /**
     * Boxed types let the temperatures and the code stay null until set, so callers that unbox the
     * getters must check for null first.
     */
    private Float maxTemp;
    private Float minTemp;
    private String subtitle;
    private String title;
    private Integer weatherCode;

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_compare_daily_style2;
    }

    @Override
    public final String getModelName() {
        return "daily_compare_style2";
    }

    /**
     * The item counts as empty when subtitle is null or has zero length, whatever the other fields
     * hold.
     */
    @Override
    public final boolean isEmptyView() {
        return TextUtils.isEmpty(subtitle);
    }

    public final Float getMaxTemp() {
        return maxTemp;
    }

    public final Float getMinTemp() {
        return minTemp;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getTitle() {
        return title;
    }

    public final Integer getWeatherCode() {
        return weatherCode;
    }

    public final void setMaxTemp(Float f) {
        this.maxTemp = f;
    }

    public final void setMinTemp(Float f) {
        this.minTemp = f;
    }

    public final void setSubtitle(String str) {
        this.subtitle = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setWeatherCode(Integer num) {
        this.weatherCode = num;
    }
}
