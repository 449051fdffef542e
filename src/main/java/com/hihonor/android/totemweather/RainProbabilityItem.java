/*
 * Holds the data behind the secondary rain-probability chart item: a raw list of probabilities, an
 * optional selected value and a time zone. It fills in the SecondItemData contract with a fixed
 * layout resource and the model key rain_probability. It reports itself empty until a non-empty
 * list is set.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.TimeZone;

public final class RainProbabilityItem extends SecondItemData {
    /**
     * A raw ArrayList, so the element type is not checked; it stays null until
     * setRainProbabilities is called.
     */
    private ArrayList rainProbabilities;
    private Integer selectedValue;

    private TimeZone timeZone;

    public RainProbabilityItem() {
        // The default zone is read once here; a later change to the JVM default does not reach
        // this item unless setTimeZone is called.
        TimeZone timeZone = TimeZone.getDefault();
        this.timeZone = timeZone;
    }

    public final ArrayList getRainProbabilities() {
        return this.rainProbabilities;
    }

    public final TimeZone getTimeZone() {
        return this.timeZone;
    }

    public final Integer getSelectedValue() {
        return this.selectedValue;
    }

    public final void setRainProbabilities(ArrayList arrayList) {
        this.rainProbabilities = arrayList;
    }

    public final void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public final void setSelectedValue(Integer num) {
        this.selectedValue = num;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_chart_rain_probability;
    }

    @Override
    public final String getModelName() {
        return "rain_probability";
    }

    @Override
    public final boolean isEmptyView() {
        // Null and an empty list both count as empty; a single element, even a null one, makes the
        // item non-empty.
        ArrayList arrayList = this.rainProbabilities;
        if (arrayList == null) {
            return true;
        }
        if (arrayList.isEmpty()) {
            return true;
        }
        return false;
    }
}
