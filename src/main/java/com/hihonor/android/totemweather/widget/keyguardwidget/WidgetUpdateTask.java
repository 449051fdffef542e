/*
 * Captures everything needed to redraw a set of widget instances. When run, it calls
 * updateWidgetView once per id, each time with the same weather, city and temperature unit.
 * updateType decides how the receiver field is read. With 0 the receiver is a
 * WeatherChangeReceiver, and the provider it holds does the drawing. With any other value the
 * receiver is the BaseKeyGuardWidgetWeatherProvider itself. All fields are final, so a task always
 * replays the data it was built with.
 */
package com.hihonor.android.totemweather.widget.keyguardwidget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.CommonHelper;

public final class WidgetUpdateTask implements Runnable {
    public final int[] appWidgetIds;

    public final Context context;

    public final AppWidgetManager appWidgetManager;

    public final WeatherInfo weatherInfo;

    public final CityInfo cityInfo;

    public final int tempUnit;
    public final int updateType;

    public final BroadcastReceiver receiver;

    public WidgetUpdateTask(BroadcastReceiver receiver, int[] appWidgetIds, Context context,
        AppWidgetManager appWidgetManager, WeatherInfo weatherInfo, CityInfo cityInfo, int tempUnit, int updateType) {
        this.updateType = updateType;
        this.receiver = receiver;
        this.appWidgetIds = appWidgetIds;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.weatherInfo = weatherInfo;
        this.cityInfo = cityInfo;
        this.tempUnit = tempUnit;
    }

    @Override
    public void run() {
        switch (updateType) {
            // Type 0 requires a non-null appWidgetIds array and a receiver that is a
            // WeatherChangeReceiver, or the cast throws ClassCastException; an empty array draws
            // nothing.
            case 0: {
                WeatherChangeReceiver weatherChangeReceiver = (WeatherChangeReceiver) receiver;
                for (int appWidgetId : this.appWidgetIds) {
                    CommonHelper.logDebugWithInt("updateAppWidget for receiver ", appWidgetId, weatherChangeReceiver.provider.getWidgetTag());
                    weatherChangeReceiver.provider.updateWidgetView(this.context, this.appWidgetManager, appWidgetId, this.weatherInfo, this.cityInfo, this.tempUnit);
                }
                break;
            }
            default: {
                // The receiver must be a BaseKeyGuardWidgetWeatherProvider or this cast throws;
                // unlike type 0, a null id array is skipped and nothing is drawn.
                BaseKeyGuardWidgetWeatherProvider provider = (BaseKeyGuardWidgetWeatherProvider) receiver;
                if (this.appWidgetIds != null) {
                    for (int appWidgetId : this.appWidgetIds) {
                        CommonHelper.logDebugWithInt("updateAppWidget for update: ", appWidgetId, provider.getWidgetTag());
                        provider.updateWidgetView(this.context, this.appWidgetManager, appWidgetId, this.weatherInfo, this.cityInfo, this.tempUnit);
                    }
                }
                break;
            }
        }
    }
}
