/*
 * Click listener that captures a context, a container view, a card id and a position, and on each
 * click passes them unchanged to WidgetDataManager.launchWeatherHome.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;

public final class WidgetClickListener implements View.OnClickListener {
    public final Context context;
    public final View container;
    public final long cardId;
    public final int position;

    /**
     * All four values are fixed here, so each card and position needs its own listener.
     */
    public WidgetClickListener(Context context, ViewGroup container, long cardId, int position) {
        this.context = context;
        this.container = container;
        this.cardId = cardId;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        WidgetDataManager.launchWeatherHome(context, container, cardId, position);
    }
}
