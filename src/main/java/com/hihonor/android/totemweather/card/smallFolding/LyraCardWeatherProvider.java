/*
 * App-widget provider for the Lyra card. On update and on delete it logs the widget ids, lets the
 * base provider do its work, and then reports HiEvent 84. The event's JSON payload carries 1 after
 * an update and 0 after a deletion. Logging runs before the super call and reporting runs after
 * it.
 */
package com.hihonor.android.totemweather.card.smallFolding;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.hihonor.android.totemweather.ExceptionFormatter;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.card.base.BaseCardWeatherProvider;

public class LyraCardWeatherProvider extends BaseCardWeatherProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ExceptionFormatter.logIntArray(appWidgetIds,
                new StringBuilder("LyraCardWeatherProvider onUpdate and appWidgetIds = "), "LyraCardWeatherProvider");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The format call yields the payload {"Lyra Out Card":1}. onDeleted sends the same key
        // with 0.
        Preconditions.reportHiEvent(context, 84, String.format("{\"Lyra Out Card\":%d}", 1));
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        ExceptionFormatter.logIntArray(appWidgetIds,
                new StringBuilder("LyraCardWeatherProvider onDeleted and appWidgetIds = "), "LyraCardWeatherProvider");
        super.onDeleted(context, appWidgetIds);
        Preconditions.reportHiEvent(context, 84, String.format("{\"Lyra Out Card\":%d}", 0));
    }
}
