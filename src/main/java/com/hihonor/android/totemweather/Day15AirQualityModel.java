/*
 * Second-level list item that holds the 15-day air quality entries. It supplies its layout and
 * model name and reports itself empty when it has no entries.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.List;

public final class Day15AirQualityModel extends SecondItemData {
    private List items;

    public final List getItems() {
        return items;
    }

    public final void setItems(ArrayList arrayList) {
        items = arrayList;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_day15_air_quality;
    }

    @Override
    public final String getModelName() {
        return "day15_air_quality";
    }

    @Override
    public final boolean isEmptyView() {
        // A null list and an empty list both count as empty, so a model whose setItems was never
        // called shows as empty instead of failing.
        List list = items;
        if (list == null) {
            return true;
        }
        Preconditions.checkNotNull(list);
        return list.isEmpty();
    }
}
