package com.hihonor.android.totemweather;

import java.util.List;

/**
 * The allergy detail page's card of daily allergy forecasts: one entry per day.
 */
public final class AllergyDailyData extends BaseAdapterItem {
    /** The daily entries; null until set. */
    private List days;

    public final List getDays() {
        return this.days;
    }

    public final void setDays(List days) {
        this.days = days;
    }

    /** The daily entries the card lists, as getDays. */
    public final List getDateInfoList() {
        return this.days;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_allergy_day_forecast;
    }

    @Override
    public final String getModelName() {
        return "allergy_day_forecast";
    }

    /** A null or empty day list shows the empty card. */
    @Override
    public final boolean isEmptyView() {
        return this.days == null || this.days.isEmpty();
    }
}
