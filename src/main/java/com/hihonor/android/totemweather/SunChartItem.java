package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Chart row for sunrise or sunset data. Whether it counts as empty depends only on tableInfos, not
 * on timeLabels.
 */
public final class SunChartItem extends SecondItemData {
    public long lastUpdated;
    public ArrayList timeLabels;

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_chart_sun;
    }

    @Override
    public final String getModelName() {
        return "chart_sunrise_or_sunset";
    }

    /**
     * A null list and an empty list both count as empty.
     */
    @Override
    public final boolean isEmptyView() {
        ArrayList arrayList = this.tableInfos;
        return arrayList == null || arrayList.isEmpty();
    }

    public long sunSetTimeNow = 0;
    public long sunRiseTimeNow = 0;
    public long nowTimeMs = 0;
    public long sunRiseTimeTomorrow = 0;
    public long sunSetTimeTomorrow = 0;
    public long offsetTime = 0;
    public TimeZone timeZone;
    public ArrayList tableInfos = null;
}
