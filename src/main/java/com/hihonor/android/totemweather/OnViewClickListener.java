/*
 * Click listener that forwards clicks to one of three static handlers of the tidal chart view,
 * chosen by an action code.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.android.totemweather.view.second.SecondTidalChartDraggableView;

/**
 * 点击事件
 */
public final class OnViewClickListener implements View.OnClickListener {
    public final int action;

    public final SecondTidalChartDraggableView view;

    public OnViewClickListener(SecondTidalChartDraggableView chartView, int action) {
        this.action = action;
        this.view = chartView;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 calls onBeforeDayClick, 1 calls onAfterDayClick and any other value calls
        // onSwitchPortClick. Each handler gets the stored chart view, not the clicked view.
        switch (action) {
            case 0:
                SecondTidalChartDraggableView.onBeforeDayClick(this.view);
                break;
            case 1:
                SecondTidalChartDraggableView.onAfterDayClick(this.view);
                break;
            default:
                SecondTidalChartDraggableView.onSwitchPortClick(this.view);
                break;
        }
    }
}
