/*
 * List item model for a 15-day forecast. It holds the day list and a loaded flag, and tells the
 * list which layout and model name to use.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.List;

public final class ForecastModel extends SecondItemData {
    private List days;
    private boolean loaded;

    public final List getDays() {
        return this.days;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    public final void setDays(ArrayList days) {
        this.days = days;
    }

    /**
     * Sets the flag once; nothing here clears it again.
     */
    public final void markLoaded() {
        this.loaded = true;
    }

    @Override // com.hihonor.android.totemweather.SecondItemData
    public final int getLayoutResId() {
        return R.layout.secondary_item_day15_forecast;
    }

    @Override // com.hihonor.android.totemweather.SecondItemData
    public final String getModelName() {
        return "day15_weather_forecast";
    }

    @Override // com.hihonor.android.totemweather.SecondItemData
    public final boolean isEmptyView() {
        // A missing list and an empty list both count as an empty view.
        if (this.days == null) {
            return true;
        }
        Preconditions.checkNotNull(this.days);
        return this.days.isEmpty();
    }
}
