/*
 * Forwards a click to a DualWidgetSingleCityView by calling its performClick.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;

public final class CityClickListener implements View.OnClickListener {
    public final int index;
    public final DualWidgetSingleCityView view;

    public CityClickListener(DualWidgetSingleCityView dualWidgetSingleCityView, int i) {
        this.index = i;
        this.view = dualWidgetSingleCityView;
    }

    @Override
    public final void onClick(View v) {
        int i = this.index;
        DualWidgetSingleCityView cityView = this.view;
        // The index 0 branch and the default branch do the same thing, so the stored index does
        // not change the result.
        switch (i) {
            case 0:
                int flag = DualWidgetSingleCityView.defaultFlag;
                cityView.performClick();
                return;
            default:
                int flag2 = DualWidgetSingleCityView.defaultFlag;
                cityView.performClick();
                return;
        }
    }
}
