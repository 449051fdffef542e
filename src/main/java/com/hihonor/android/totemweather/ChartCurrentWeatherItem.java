/*
 * Holds the data for one current-weather chart row: a raw item list, high and low temperatures
 * that may be null, a time zone and an empty mark. It overrides the SecondItemData methods that
 * supply the layout and the model name.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.TimeZone;

public final class ChartCurrentWeatherItem extends SecondItemData {
    private ArrayList items;

    private Float highTemp;

    private Float lowTemp;

    /**
     * This is set only by markEmpty and is never cleared, and it is separate from isEmptyView,
     * which looks only at items.
     */
    private boolean empty;

    private TimeZone timeZone;

    public final ArrayList getItems() {
        return items;
    }

    public final Float getHighTemp() {
        return highTemp;
    }

    public final Float getLowTemp() {
        return lowTemp;
    }

    public final TimeZone getTimeZone() {
        return timeZone;
    }

    public final boolean isEmpty() {
        return empty;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final void setHighTemp(Float highTemp) {
        this.highTemp = highTemp;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_chart_current_weather;
    }

    @Override
    public final String getModelName() {
        return "chart_current_weather";
    }

    public final void setLowTemp(Float lowTemp) {
        this.lowTemp = lowTemp;
    }

    public final void setTimeZone(TimeZone timeZone) {
        Preconditions.checkNotNullParameter(timeZone, "<set-?>");
        this.timeZone = timeZone;
    }

    /**
     * The zone is read from TimeZone.getDefault() once, at construction, so a later change of the
     * device zone reaches an existing item only through setTimeZone.
     */
    public ChartCurrentWeatherItem() {
        TimeZone timeZone = TimeZone.getDefault();
        Preconditions.checkNotNullExpressionValue(timeZone, "getDefault(...)");
        this.timeZone = timeZone;
    }

    @Override
    public final boolean isEmptyView() {
        // A null list counts as empty, the same as a list with no elements.
        if (items == null) {
            return true;
        }
        Preconditions.checkNotNull(items);
        return items.isEmpty();
	}

    public final void markEmpty() {
        empty = true;
    }
}
