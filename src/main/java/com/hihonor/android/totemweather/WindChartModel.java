package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.TimeZone;

public final class WindChartModel extends BaseAdapterItem {
    public ArrayList windItems = new ArrayList();
    public TimeZone timeZone = TimeZone.getDefault();

    @Override // com.hihonor.android.totemweather.BaseAdapterItem
    public final int getLayoutResId() {
        return R.layout.secondary_item_wind;
    }

    @Override // com.hihonor.android.totemweather.BaseAdapterItem
    public final String getModelName() {
        return "chart_wind";
    }

    @Override // com.hihonor.android.totemweather.BaseAdapterItem
    public final boolean isEmptyView() {
        // A null list and an empty list both count as empty, so the item shows as empty view.
        ArrayList arrayList = this.windItems;
        return arrayList == null || arrayList.isEmpty();
    }
}
