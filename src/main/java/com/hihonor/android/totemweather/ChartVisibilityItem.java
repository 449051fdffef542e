/*
 * Data for the visibility chart row of the secondary list. It holds the chart items, the time zone
 * to show them in (the device default at first) and an enabled flag, and it names its layout and
 * model key.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.TimeZone;

public final class ChartVisibilityItem extends SecondItemData {
    public ArrayList items;
    public TimeZone timeZone;
    public boolean enabled;

    public ChartVisibilityItem() {
        super();
        this.items = new ArrayList();
        this.timeZone = TimeZone.getDefault();
        this.enabled = false;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_chart_visibility;
    }

    @Override
    public final String getModelName() {
        return "chart_visibility";
    }

    @Override
    public final boolean isEmptyView() {
        // The list field is public and may be set to null later, so a null list counts as empty,
        // just like an empty one.
        ArrayList arrayList = this.items;
        return arrayList == null || arrayList.isEmpty();
    }
}
