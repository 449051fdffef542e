// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * The launcher widget provider base: updates come with the widget options.
 */
public class HnAppWidgetProvider extends AppWidgetProvider {
    /** Hands the update on with the options of the first widget, as the launcher sends them. */
    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        Bundle options = manager != null && appWidgetIds != null && appWidgetIds.length > 0
                ? manager.getAppWidgetOptions(appWidgetIds[0]) : null;
        onUpdate(context, manager, appWidgetIds, options);
    }

    /** An update of the widgets with their options; subclasses draw them. */
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds, Bundle options) {
        Log.d("HnAppWidgetProvider", "onUpdate " + (appWidgetIds == null ? 0 : appWidgetIds.length));
    }
}
