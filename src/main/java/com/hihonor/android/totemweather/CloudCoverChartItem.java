/*
 * Data item for the cloud-cover chart. It is treated as empty when the item list is null or empty,
 * and it carries a pending flag and a time zone taken from the device default when the item is
 * created.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.TimeZone;

public final class CloudCoverChartItem extends SecondItemData {
    public ArrayList items = new ArrayList();

    public boolean pending = false;

    public TimeZone timeZone = TimeZone.getDefault();

    @Override
    public final boolean isEmptyView() {
        ArrayList list = this.items;
        return list == null || list.isEmpty();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_chart_cloud_cover;
    }

    @Override
    public final String getModelName() {
        return "chart_cloud_cover";
    }
}
