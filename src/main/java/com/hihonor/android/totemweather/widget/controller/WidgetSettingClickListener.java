/*
 * Click handler for a widget's settings entry: it reports the click under the "widgetSetting"
 * area, then opens widget settings with the card id and flag.
 */
package com.hihonor.android.totemweather.widget.controller;

import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.view.View;


final class WidgetSettingClickListener implements View.OnClickListener {
    final View view;

    final int index;

    final Boolean enabled;

    final Context context;

    final int cardId;

    final boolean flag;

    WidgetSettingClickListener(int i, int cardId, Context context, View view, Boolean enabled,
        boolean z) {
        this.view = view;
        this.index = i;
        this.enabled = enabled;
        this.context = context;
        this.cardId = cardId;
        this.flag = z;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsUtils.reportWidgetAreaClick(AppUtils.getWidgetViewName(this.view),
                index, enabled, "widgetSetting");
        // The report uses the view stored at construction, while widget settings receive the
        // clicked view passed to onClick.
        WidgetDataManager.openWidgetSetting(this.context, view, this.cardId,
                this.flag);
    }
}
