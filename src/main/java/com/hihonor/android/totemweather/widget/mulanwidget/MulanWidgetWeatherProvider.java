/*
 * Home-screen app widget provider for the Mulan 4x2 weather widget, built on
 * BaseWidgetWeatherProvider. The update and delete callbacks log the widget ids, run the base
 * behaviour, and then report event 29. The update callback sends the JSON {"4x2":1} and the delete
 * callback sends {"4x2":0}. Android calls onEnabled when the first instance is added and
 * onDisabled when the last is removed; these set WidgetUtils' MeBox presence flag to true and
 * false.
 */
package com.hihonor.android.totemweather.widget.mulanwidget;

import com.hihonor.android.totemweather.StringBuildLog;
import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.widget.basewidget.BaseWidgetWeatherProvider;

/**
 * The Mulan Widget Weather Provider.
 */
public class MulanWidgetWeatherProvider extends BaseWidgetWeatherProvider {
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        StringBuildLog.appendIdsAndDebug(appWidgetIds, new StringBuilder("onDeleted and appWidgetIds = "), "MulanWidgetWeatherProvider");
        super.onDeleted(context, appWidgetIds);
        Preconditions.reportHiEvent(context, 29, String.format("{\"4x2\":%d}", 0));
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        WidgetUtils.setIsMeBoxWidgetPresent(true);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        WidgetUtils.setIsMeBoxWidgetPresent(false);
    }

    /**
     * Initial layout resource that this provider hands to its base class through this override.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.widget_mulan_initial_layout;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager1, int[] appWidgetIds) {
        StringBuildLog.appendIdsAndDebug(appWidgetIds, new StringBuilder("onUpdate and appWidgetIds = "),
            "MulanWidgetWeatherProvider");
        super.onUpdate(context, appWidgetManager1, appWidgetIds);
        Preconditions.reportHiEvent(context, 29, String.format("{\"4x2\":%d}", 1));
    }

}
