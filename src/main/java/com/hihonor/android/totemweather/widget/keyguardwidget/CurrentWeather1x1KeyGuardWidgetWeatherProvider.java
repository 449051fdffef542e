/*
 * Lock-screen 1x1 current-weather widget. It fills an HnEntryView with the weather icon and
 * formatted temperature, or with a no-data title and a sunny placeholder icon. It shares request
 * code 0 with the 2x1 widget and adds no intent extras. Each lifecycle override delegates to the
 * base inside its own try/catch.
 */
package com.hihonor.android.totemweather.widget.keyguardwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.RemoteViews;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetIconUtils;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.hnlockscreenwidget.HnEntryView;

public class CurrentWeather1x1KeyGuardWidgetWeatherProvider extends BaseKeyGuardWidgetWeatherProvider {
    @Override
    protected final int getRequestCode() {
        // Same code as the 2x1 widget, whose intent also targets WeatherHome.
        return 0;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.lock_screen_current_weather_1x1;
    }

    @Override
    protected final int getViewId() {
        return R.id.current_weather_1x1;
    }

    @Override
    protected final String getWidgetTag() {
        return "CurrentWeather1x1KeyGuardWidgetWeatherProvider";
    }

    /**
     * This widget adds no extras beyond the shared ones.
     */
    @Override
    protected final void addIntentExtras(Intent intent, WeatherInfo weatherInfo) {
    }

    /**
     * The extra try/catch keeps any failure in the base handling from leaving the broadcast
     * callback.
     */
    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        try {
            super.onDeleted(context, appWidgetIds);
        } catch (Throwable e) {
            String tag = getWidgetTag();
            Logger2.appendErrorAndWarn(e, new StringBuilder("onDeleted error "), tag);
        }
    }

    

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // AppWidgetProvider.onReceive dispatches the update, delete, enable and disable
            // broadcasts to the overrides of this class.
            super.onReceive(context, intent);
        } catch (Throwable e) {
            String tag = getWidgetTag();
            Logger2.appendErrorAndWarn(e, new StringBuilder("onReceive error "), tag);
        }
    }
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        try {
            super.onUpdate(context, appWidgetManager, appWidgetIds);
        } catch (Throwable e) {
            String tag = getWidgetTag();
            Logger2.appendErrorAndWarn(e, new StringBuilder("onUpdate error "), tag);
        }
    }
    @Override
    protected final void fillViews(Context context, RemoteViews remoteViews, WeatherInfo weatherInfo, CityInfo cityInfo, int tempUnit) {
        if (context == null) {
            return;
        }
        try {
            Resources r = context.getResources();
            if (r == null) {
                Logger2.d("CurrentWeather1x1KeyGuardWidgetWeatherProvider", "Resources is null");
                return;
            }
            // No data covers a missing city, missing weather, or a temperature FloatFormatter
            // rejects. That branch sets no content description.
            if ((cityInfo == null) || (weatherInfo == null)
                    || !FloatFormatter.isTemperatureValid(weatherInfo.getCurrentTemperature())) {
                // The no-data title is the no-data text with the temperature unit appended.
                String text = context.getResources().getString(R.string.keyguard_widget_no_data_text)
                    + context.getResources().getString(R.string.temperature_unit);
                HnEntryView.setTitle(remoteViews, R.id.current_weather_1x1, text);
                HnEntryView.setIconDrawable(remoteViews, R.id.current_weather_1x1, R.drawable.weather_icon_lock_screen_sunny);
            } else {
                int icon = weatherInfo.getCurrentWeatherIcon();
                // The icon comes from getCurrentWeatherIcon mapped through WidgetIconUtils, while
                // the spoken description below reads the mWeatherIcon field.
                HnEntryView.setIconDrawable(remoteViews, R.id.current_weather_1x1, WidgetIconUtils.getIconResId(icon));
                String textTemperature = formatTemperature(tempUnit, context, weatherInfo);
                HnEntryView.setTitle(remoteViews, R.id.current_weather_1x1, textTemperature);
                // The accessibility text joins the today label, the weather description and the
                // spoken form of the same temperature string shown as the title.
                String contentDescription = context.getString(R.string.tab_today_weather)
                    + WeatherInfoUtils.getWeatherDescription(weatherInfo.mWeatherIcon, context) + " "
                    + AppUtils.getTemperatureContentDescription(context, textTemperature);
                remoteViews.setContentDescription(R.id.current_weather_1x1, contentDescription);
            }
        } catch (Throwable e) {
            String tag = getWidgetTag();
            Logger2.appendErrorAndWarn(e, new StringBuilder("updateView error "), tag);
        }
    }
}
