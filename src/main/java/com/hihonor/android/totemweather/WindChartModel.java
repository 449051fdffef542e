/*
 * The item model for the wind chart on the secondary page. It names its layout and model key
 * "chart_wind", and holds the wind items plus a time zone set to the device default at creation.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.TimeZone;

public final class WindChartModel extends SecondItemData {
    public ArrayList windItems = new ArrayList();
    public TimeZone timeZone = TimeZone.getDefault();

    @Override // com.hihonor.android.totemweather.SecondItemData
    public final int getLayoutResId() {
        return R.layout.secondary_item_wind;
    }

    @Override // com.hihonor.android.totemweather.SecondItemData
    public final String getModelName() {
        return "chart_wind";
    }

    @Override // com.hihonor.android.totemweather.SecondItemData
    public final boolean isEmptyView() {
        // The field is public and may be set to null, so both null and an empty list count as an
        // empty view.
        ArrayList arrayList = this.windItems;
        return arrayList == null || arrayList.isEmpty();
    }
}
