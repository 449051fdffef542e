/*
 * App widget provider for the abroad widget. It supplies the widget's initial layout, keeps a
 * global presence flag in step with whether any instance exists, and reports an analytics event on
 * each update and deletion. Every callback runs the base provider first, then does its own
 * logging, flag change or event report.
 */
package com.hihonor.android.totemweather.widget.abroadwidget;

import com.hihonor.android.totemweather.StringBuildLog;
import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.widget.basewidget.BaseWidgetWeatherProvider;

public class AbroadWidgetWeatherProvider extends BaseWidgetWeatherProvider {
    @Override
    protected final int getLayoutId() {
        return R.layout.widget_abroad_initial_layout;
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        Logger2.info("AbroadWidgetWeatherProvider", "onEnabled = ");
        // onEnabled fires when the first instance is added and onDisabled when the last is
        // removed, so the flag tracks whether any abroad widget exists.
        WidgetUtils.setIsAbroadWidgetPresent(true);
    }

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        Logger2.info("AbroadWidgetWeatherProvider", "onDisabled = ");
        WidgetUtils.setIsAbroadWidgetPresent(false);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        StringBuildLog.appendIdsAndDebug(appWidgetIds, new StringBuilder("onUpdate and appWidgetIds = "),
                "AbroadWidgetWeatherProvider");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Event 78 carries a JSON payload whose 4x1 field is 1 after an update; onDeleted sends
        // the same event with 0.
        Preconditions.reportHiEvent(context, 78,
                String.format("{\"4x1\":%d}", Integer.valueOf(1)));
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        StringBuildLog.appendIdsAndDebug(appWidgetIds, new StringBuilder("onDeleted and appWidgetIds = "),
                "AbroadWidgetWeatherProvider");
        super.onDeleted(context, appWidgetIds);
        Preconditions.reportHiEvent(context, 78,
                String.format("{\"4x1\":%d}", Integer.valueOf(0)));
    }
}
