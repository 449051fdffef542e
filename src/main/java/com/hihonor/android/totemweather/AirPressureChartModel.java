/*
 * Holds the data for the air-pressure chart item: it supplies that chart's layout and model key,
 * and counts as empty when its item list is null or has no entries.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.TimeZone;

public final class AirPressureChartModel extends SecondItemData {
    public ArrayList items = new ArrayList();
    public boolean loaded = false;
    public TimeZone timeZone = TimeZone.getDefault();

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_chart_air_pressure;
    }

    @Override
    public final String getModelName() {
        return "chart_air_pressure";
    }

    @Override
    public final boolean isEmptyView() {
        ArrayList arrayList = this.items;
        return arrayList == null || arrayList.isEmpty();
    }
}
