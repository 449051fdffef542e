/*
 * Holds the list of chart entries and the time zone for the air-quality chart item, and supplies
 * its layout and model name. The time zone starts as the device default, and the item counts as
 * empty while its list is unset or has no entries.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

public final class ChartAirQualityItem extends SecondItemData {

    /**
     * Stays null until setItems is called, and setItems also accepts null.
     */
    private ArrayList<Object> items;

    private TimeZone timeZone;

    public ChartAirQualityItem() {
        TimeZone timeZone2 = TimeZone.getDefault();
        Intrinsics.checkNotNullExpressionValue(timeZone2, "getDefault(...)");
        this.timeZone = timeZone2;
    }

    @Override
    public final boolean isEmptyView() {
        ArrayList<Object> arrayList = this.items;
        if (arrayList == null) {
            return true;
        }
        Intrinsics.checkNotNull(arrayList);
        return arrayList.isEmpty();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_chart_air_quality_style;
    }

    @Override
    public final String getModelName() {
        return "chart_air_quality";
    }

    public final ArrayList<Object> getItems() {
        return this.items;
    }

    public final TimeZone getTimeZone() {
        return this.timeZone;
    }

    public final void setItems(ArrayList<Object> arrayList) {
        this.items = arrayList;
    }

    public final void setTimeZone(TimeZone timeZone) {
        Intrinsics.checkNotNullParameter(timeZone, "<set-?>");
        this.timeZone = timeZone;
    }
}
