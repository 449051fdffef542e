package com.hihonor.android.totemweather;

import android.view.View;

/**
 * Layout tweaks of the widget city cards on tablets.
 */
public final class PadCardLayoutUtils {
    private PadCardLayoutUtils() {
    }

    public static void adjustSingleCityLayout(View singleCityView, boolean isDoubleCity) {
        // The tree gives no tablet sizes for the city cards, so they keep their layout's own sizes.
    }
}
