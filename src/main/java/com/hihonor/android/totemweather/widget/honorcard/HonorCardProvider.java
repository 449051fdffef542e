/*
 * App-widget provider for the card widget: it supplies the initial layout to the base weather
 * provider and keeps a WidgetUtils flag saying whether a card widget is present. onEnabled and
 * onDisabled set that flag after the base handling, while onDeleted and onUpdate log the affected
 * ids and delegate.
 */
package com.hihonor.android.totemweather.widget.honorcard;

import com.hihonor.android.totemweather.StringBuildLog;
import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.widget.basewidget.BaseWidgetWeatherProvider;

public class HonorCardProvider extends BaseWidgetWeatherProvider {
    @Override
    protected final int getLayoutId() {
        return R.layout.widget_card_initial_layout;
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        StringBuildLog.appendIdsAndDebug(appWidgetIds, new StringBuilder("onDeleted and appWidgetIds = "), "HonorCardProvider");
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        // Android calls onDisabled when the last instance is removed and onEnabled when the first
        // is added, so the flag tracks whether at least one exists.
        WidgetUtils.setIsCardWidgetPresent(false);
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        WidgetUtils.setIsCardWidgetPresent(true);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        StringBuildLog.appendIdsAndDebug(appWidgetIds, new StringBuilder("onUpdate and appWidgetIds = "), "HonorCardProvider");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
