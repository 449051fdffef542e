/*
 * Refreshes a widget's shared data model from current device state, then asks the manager to push
 * weather to one card. When run, it copies location availability, the launcher cell width, the 5x5
 * layout flag and the "new_simple_mode" setting into the data model held by WidgetDataManager. It
 * then calls postWeatherUpdate for the stored card. Any Throwable is caught and logged, so a
 * failure in one lookup skips the remaining steps and the update.
 */
package com.hihonor.android.totemweather.widget.controller;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherChangeListener;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.WidgetUtils;

final class DataObserverRegistrar implements Runnable {
    final WidgetDataManager WidgetDataManager;

    final Context context;

    final WeatherChangeListener card;

    DataObserverRegistrar(WidgetDataManager widgetDataManager, Context context,
            WeatherChangeListener cardView) {
        this.WidgetDataManager = widgetDataManager;
        this.context = context;
        this.card = cardView;
    }

    @Override
    public final void run() {
        Context context = this.context;
        WidgetDataManager widgetDataManager = this.WidgetDataManager;
        try {
            // The model is fetched again for every setter. If it is null, the setters are skipped
            // but postWeatherUpdate still runs.
            if (WidgetDataManager.getDataModel(widgetDataManager) != null) {
                WidgetDataManager.getDataModel(widgetDataManager).setGpsSwitchOpen(
                        AppUtils.isLocationAvailable(context));
                WidgetDataManager.getDataModel(widgetDataManager).setLauncherCellX(
                        WidgetUtils.getWidgetCellX(context));
                WidgetDataManager.getDataModel(widgetDataManager).setLauncherLayout5X5(
                        WidgetUtils.isLauncherLayout5x5(context));
                // With a null context the settings read is skipped and the mode is set to 0.
                WidgetDataManager.getDataModel(widgetDataManager)
                        .setNewSimpleMode(context != null ? WeatherSettings.getStateInfoFromSettings(
                                context, 0, "new_simple_mode") : 0);
            }
            WidgetDataManager.postWeatherUpdate(widgetDataManager, this.card);
        } catch (Throwable th) {
            Logger2.error("WidgetDataManager", "registerDataObserver error:" + th);
        }
    }
}
