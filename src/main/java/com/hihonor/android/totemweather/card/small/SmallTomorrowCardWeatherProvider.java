/*
 * Widget provider for the small tomorrow card. onUpdate and onDeleted log the widget ids, delegate
 * to BaseCardWeatherProvider, then report event 83 with a JSON body whose Card field is 1 for an
 * update and 0 for a deletion.
 */
package com.hihonor.android.totemweather.card.small;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.ExceptionFormatter;
import com.hihonor.android.totemweather.card.base.BaseCardWeatherProvider;

public class SmallTomorrowCardWeatherProvider extends BaseCardWeatherProvider
{
    @Override
    public final void onDeleted(Context context, int[] appWidgetIds)
    {
        ExceptionFormatter.logIntArray(appWidgetIds, new StringBuilder("SmallTomorrowCardWeatherProvider onDeleted and appWidgetIds = "),
                "SmallTomorrowCardWeatherProvider");
        super.onDeleted(context, appWidgetIds);
        // The event is sent on every call, whatever the ids, including an empty array.
        Preconditions.reportHiEvent(context, 83, String.format("{\"Card\":%d}", 0));
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        ExceptionFormatter.logIntArray(appWidgetIds, new StringBuilder("SmallTomorrowCardWeatherProvider onUpdate and appWidgetIds = "),
                "SmallTomorrowCardWeatherProvider");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Preconditions.reportHiEvent(context, 83, String.format("{\"Card\":%d}", 1));
    }
}
