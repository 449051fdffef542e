/*
 * Click handler that calls WidgetDataManager.openCityAdd with the stored context, view, index and
 * flag, ignoring the clicked view argument.
 */
package com.hihonor.android.totemweather.widget.controller;

import android.content.Context;
import android.view.View;

final class WidgetTapClickListener implements View.OnClickListener {
    final Context context;

    final int index;

    final View view;

    final boolean flag;

    WidgetTapClickListener(Context context, View view, int i, boolean z) {
        this.context = context;
        this.index = i;
        this.view = view;
        this.flag = z;
    }

    @Override
    public final void onClick(View view) {
        WidgetDataManager.openCityAdd(this.context, this.view, this.index, this.flag);
    }
}
