/*
 * Describes the humidity chart row of a secondary screen. It supplies its layout and model key,
 * and it counts as empty when its item list is null or has no entries.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.TimeZone;

public final class HumidityChartModel extends SecondItemData {
    public ArrayList items = new ArrayList();
    /**
     * Captured from the device default at construction, so later changes to that default are not
     * reflected.
     */
    public TimeZone timeZone = TimeZone.getDefault();
    public boolean isLoaded = false;

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_chart_humidity;
    }

    @Override
    public final String getModelName() {
        return "chart_humidity";
    }

    @Override
    public final boolean isEmptyView() {
        ArrayList arrayList = this.items;
        return arrayList == null || arrayList.isEmpty();
    }
}
