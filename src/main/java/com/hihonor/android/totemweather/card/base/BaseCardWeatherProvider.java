/*
 * Keeps stored card records in step with the home-screen widgets. onUpdate and onDeleted each pass
 * the given widget ids to a CardWidgetTask on a cached executor, with operation 0 to add and 1 to
 * delete, and then call the framework's own handling. The callback returns before the task runs,
 * so records can still change after onUpdate or onDeleted has returned.
 */
package com.hihonor.android.totemweather.card.base;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherExecutors;

import java.util.Arrays;

public class BaseCardWeatherProvider extends AppWidgetProvider {
    private static final String TAG = "BaseCardWeatherProvider";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger2.debug(TAG, "onUpdate and appWidgetIds = " + Arrays.toString(appWidgetIds));
        WeatherExecutors.executeCached(new CardWidgetTask(context, appWidgetIds, 0));
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Logger2.debug(TAG, "onDeleted and appWidgetIds = " + Arrays.toString(appWidgetIds));
        // Any nonzero operation takes the task's delete path, so 1 only needs to differ from 0.
        WeatherExecutors.executeCached(new CardWidgetTask(context, appWidgetIds, 1));
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

}
