/*
 * Home-screen widget provider that keeps its parent's update and delete behaviour and supplies its
 * own initial layout. Update and delete log the widget ids and then report event 62 with a JSON
 * body, {"4x2":1} after an update and {"4x2":0} after a delete. Enable and disable switch a
 * WidgetUtils flag marking whether this widget is present.
 */
package com.hihonor.android.totemweather.widget.honorwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ExceptionFormatter;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.widget.basewidget.BaseWidgetWeatherProvider;

/**
 * HonorWidgetWeatherProvider 类
 *
 */
public class HonorWidgetWeatherProvider extends BaseWidgetWeatherProvider {
    private static final String TAG = "HonorWidgetWeatherProvider-honor";

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
                               int[] appWidgetIds) {
        // The ids are logged before the parent runs, so they are recorded even if the update then
        // fails.
        ExceptionFormatter.logIntArray(appWidgetIds, new StringBuilder("onUpdate and appWidgetIds = "), TAG);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Preconditions.reportHiEvent(
                context, 62, String.format("{\"4x2\":%d}", 1));
    }

    @Override
    protected final int getLayoutId() {
        // The base provider uses this id as the widget's starting layout.
        return R.layout.widget_honor_inital_layout;
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        ExceptionFormatter.logIntArray(appWidgetIds, new StringBuilder("onDeleted and appWidgetIds = "), TAG);
        super.onDeleted(context, appWidgetIds);
        Preconditions.reportHiEvent(
                context, 62, String.format("{\"4x2\":%d}", 0));
    }

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        // The platform calls onDisabled when the last instance of this provider is removed, so the
        // flag is cleared.
        WidgetUtils.setIsFormerHonorWidgetPresent(false);
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        // The platform calls onEnabled when the first instance is added, which sets the flag.
        WidgetUtils.setIsFormerHonorWidgetPresent(true);
    }
}
