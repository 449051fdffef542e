/*
 * Refreshes every placed widget of one provider type for a WeatherChangeReceiver. Off the main
 * thread it queries the location city, its weather and the unit. It then finds the provider class
 * by the widget tag, lists that class's widget ids, and posts a WidgetUpdateTask in mode 0 to the
 * provider's main-looper handler. Failures are logged and nothing is posted.
 */
package com.hihonor.android.totemweather.widget.keyguardwidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

public final class WeatherUpdateRunnable implements Runnable {
    public final WeatherChangeReceiver receiver;
    public final Context context;

    public WeatherUpdateRunnable(WeatherChangeReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void run() {
        Context bContext = context;
        WeatherChangeReceiver bReceiver = receiver;
        // The receiver carries the provider instance whose tag and handler drive the refresh.
        BaseKeyGuardWidgetWeatherProvider receiverProvider = bReceiver.provider;
        try {
            CityInfo cityLocation = WeatherDataManager.getInstance(bContext).queryLocationCityInfo();
            WeatherInfo weatherInfo = WeatherDataManager.getInstance(bContext).queryWeatherInfo(cityLocation);
            int tempUnit = WeatherDataManager.getInstance(bContext).queryTempUnit();
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(bContext);
            // Get all appWidgetIds for this widget type
            Class<?> providerClass = BaseKeyGuardWidgetWeatherProvider.getProviderClasses().get(
                    receiverProvider.getWidgetTag());
            // A tag missing from the map, such as the air-quality one when it was not loaded, ends
            // the refresh here.
            if (providerClass == null) {
                Logger2.w(receiverProvider.getWidgetTag(),
                        "No provider class found for tag: " + receiverProvider.getWidgetTag());
                return;
            }
            // Ids come from the class's ComponentName, so every placed widget of this type is
            // refreshed, not just those from one update call.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(bContext, providerClass));
            // With no widgets placed there is nothing to draw, so no task is posted.
            if (appWidgetIds == null || appWidgetIds.length == 0) {
                Logger2.d(receiverProvider.getWidgetTag(),
                        "No active  widgets found for: " + receiverProvider.getWidgetTag());
                return;
            }
            // The handler exists only after onUpdate ran on this provider instance; otherwise the
            // refresh is dropped.
            if (BaseKeyGuardWidgetWeatherProvider.getHandler(receiverProvider) != null) {
                // Unlike runWeatherUpdate, this passes the receiver rather than the provider, with
                // mode 0.
                BaseKeyGuardWidgetWeatherProvider.getHandler(receiverProvider).post(
                        new WidgetUpdateTask(bReceiver, appWidgetIds, bContext, appWidgetManager, weatherInfo,
                                cityLocation, tempUnit,
                                0));
            }
        } catch (Throwable e) {
            String tag = receiverProvider.getWidgetTag();
            Logger2.appendErrorAndWarn(e, new StringBuilder("updateAppWidget onReceive error "), tag);
        }
    }
}
