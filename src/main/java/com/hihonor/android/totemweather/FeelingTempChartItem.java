/*
 * Describes the feeling-temperature chart entry on the secondary page: its model name, its layout
 * resource and an emptiness rule. The public items list, time zone and loaded flag have no logic
 * of their own. The item counts as empty while items is null or holds no entries.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.TimeZone;

public final class FeelingTempChartItem extends SecondItemData {
    public ArrayList items = new ArrayList();

    /**
     * This is the device's default zone at the moment the item is created; it is not updated if
     * the default changes later.
     */
    public TimeZone timeZone = TimeZone.getDefault();

    public boolean isLoaded = false;

    @Override
    public final String getModelName() {
        return "chart_feeling_temp";
    }

    @Override
    public final boolean isEmptyView() {
        ArrayList list = this.items;
        if (list == null || list.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_chart_feeling_temp;
    }
}
