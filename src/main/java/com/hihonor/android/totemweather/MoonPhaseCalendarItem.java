/*
 * A moon phase calendar item on the secondary page. It holds its item list and a time zone that
 * starts as the device default, and reports its layout resource and the model name
 * "moon_phase_calendar". It counts as empty when the list is null or has no entries.
 */
package com.hihonor.android.totemweather;

import java.util.List;
import java.util.TimeZone;

public final class MoonPhaseCalendarItem extends SecondItemData {

    private List items;
    private TimeZone timeZone;


    /**
     * The default zone is captured once here, so later default changes reach this item only
     * through setTimeZone.
     */
    public MoonPhaseCalendarItem() {
        TimeZone timeZone = TimeZone.getDefault();
        Preconditions.checkNotNullExpressionValue(timeZone, "getDefault(...)");
        this.timeZone = timeZone;
    }


    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_moon_phase_calendar;
    }


    @Override
    public final String getModelName() {
        return "moon_phase_calendar";
    }


    public final List getItems() {
        return this.items;
    }


    public final TimeZone getTimeZone() {
        return this.timeZone;
    }


    @Override
    public final boolean isEmptyView() {
        List list = this.items;
        if (list == null) {
            return true;
        }
        Preconditions.checkNotNull(list);
        return list.isEmpty();
    }


    public final void setItems(List list) {
        this.items = list;
    }


    public final void setTimeZone(TimeZone timeZone) {
        // A null time zone is rejected, keeping getTimeZone non-null.
        Preconditions.checkParameterNotNull(timeZone, "<set-?>");
        this.timeZone = timeZone;
    }
}
