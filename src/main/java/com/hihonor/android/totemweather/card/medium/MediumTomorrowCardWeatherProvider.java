/*
 * Widget provider for the tomorrow card that wraps the base update and delete handling with
 * logging and event reporting. Each callback logs the widget ids, runs the base handler, then
 * reports event 82 with a JSON payload whose Card value is 1 on update and 0 on delete.
 */
package com.hihonor.android.totemweather.card.medium;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.hihonor.android.totemweather.card.base.BaseCardWeatherProvider;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.ExceptionFormatter;

public class MediumTomorrowCardWeatherProvider extends BaseCardWeatherProvider {
    /**
     * Has a single %d placeholder, e.g. formatting with 1 gives {"Card":1}.
     */
    private static final String WEATHER_APP_EVENT = "{\"Card\":%d}";

    private static final String TAG = "MediumTomorrowCardWeatherProvider";

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ExceptionFormatter.appendIdsAndLog(appWidgetIds,
                new StringBuilder("MediumTomorrowCardWeatherProvider onUpdate and appWidgetIds = "),
                TAG);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Reported after super.onUpdate, so an exception in the base handler also stops the event
        // from being sent.
        Preconditions.reportHiEvent(context, 82,
                String.format(WEATHER_APP_EVENT, Integer.valueOf(1)));
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        ExceptionFormatter.appendIdsAndLog(appWidgetIds,
                new StringBuilder("MediumTomorrowCardWeatherProvider onDeleted and appWidgetIds = "),
                TAG);
        super.onDeleted(context, appWidgetIds);
        Preconditions.reportHiEvent(context, 82,
                String.format(WEATHER_APP_EVENT, Integer.valueOf(0)));
    }
}
