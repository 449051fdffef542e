/*
 * Click handler that forwards the stored context, view, flag, index and enabled value to
 * WidgetDataManager.openCalendarClick. The clicked view argument is not used, so the stored view
 * decides the launch.
 */
package com.hihonor.android.totemweather.widget.controller;

import android.content.Context;
import android.view.View;

final class WidgetSwitchClickListener implements View.OnClickListener {
    final Context context;

    final View view;

    final boolean flag;

    final int index;

    final Boolean enabled;

    WidgetSwitchClickListener(Context context, View view, boolean z, int i, Boolean enabled) {
        this.context = context;
        this.view = view;
        this.flag = z;
        this.index = i;
        this.enabled = enabled;
    }

    @Override
    public final void onClick(View view) {
        WidgetDataManager.openCalendarClick(this.context, this.view, this.flag, this.index, this.enabled);
    }
}
