/*
 * Holds the data for one daily comparison card: a title, content text, and temperature values with
 * high and low differences. These are filled through setters and read back through getters. Every
 * instance reports the same model name and layout, and the card counts as empty whenever its
 * content text is null or empty.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

public final class DailyCompareItem extends SecondItemData {
    private String content;
    /**
     * Temperatures are boxed Float, so each getter returns null until its setter has been called;
     * callers that unbox them must check first.
     */
    private Float avgTemp;
    private Float highTemp;
    private Float highTempDiff;
    private Float lowTemp;
    private Float lowTempDiff;
    private String title;

    public final Float getAvgTemp() {
        return this.avgTemp;
    }

    public final String getContent() {
        return this.content;
    }

    public final Float getHighTemp() {
        return this.highTemp;
    }

    public final Float getHighTempDiff() {
        return this.highTempDiff;
    }

    public final Float getLowTemp() {
        return this.lowTemp;
    }

    public final Float getLowTempDiff() {
        return this.lowTempDiff;
    }

    /**
     * Fixed model name, so every instance reports this style whatever its field values are.
     */
    @Override
    public final String getModelName() {
        return "daily_compare_style1";
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setAvgTemp(Float f) {
        this.avgTemp = f;
    }

    public final void setContent(String s) {
        this.content = s;
    }

    public final void setHighTemp(Float f) {
        this.highTemp = f;
    }

    public final void setHighTempDiff(Float f) {
        this.highTempDiff = f;
    }

    public final void setLowTemp(Float f) {
        this.lowTemp = f;
    }

    public final void setLowTempDiff(Float f) {
        this.lowTempDiff = f;
    }

    public final void setTitle(String s) {
        this.title = s;
    }

    /**
     * Only content decides emptiness, so an item that has temperatures but no content still counts
     * as empty.
     */
    @Override
    public final boolean isEmptyView() {
        // Use TextUtils.isEmpty to safely check for nulls and empty strings.
        return android.text.TextUtils.isEmpty(this.content);
    }

    /**
     * Every instance inflates the same compare layout; the local variable only holds the resource
     * id.
     */
    @Override
    public final int getLayoutResId() {
        int activityInfo = R.layout.secondary_item_compare_daily_style1;
        return activityInfo;
    }
}
