/*
 * Lock-screen 2x1 current-weather widget. It fills an HnImageTextLayout with a title of
 * temperature plus weather description, a high/low subtitle and an icon, or with no-data title and
 * subtitle strings. It uses request code 0 and adds no intent extras. Each lifecycle override
 * delegates to the base inside its own try/catch.
 */
package com.hihonor.android.totemweather.widget.keyguardwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.RemoteViews;

import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetIconUtils;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.hnlockscreenwidget.HnImageTextLayout;

public class CurrentWeather2x1KeyGuardWidgetWeatherProvider extends BaseKeyGuardWidgetWeatherProvider {
    @Override
    protected final int getRequestCode() {
        // Same request code as the 1x1 current-weather widget.
        return 0;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.lock_screen_current_weather_2x1;
    }

    @Override
    protected final int getViewId() {
        return R.id.current_weather_2x1;
    }

    @Override
    protected final String getWidgetTag() {
        return "CurrentWeather2x1KeyGuardWidgetWeatherProvider";
    }

    /**
     * This widget adds no extras beyond the shared ones.
     */
    @Override
    protected final void addIntentExtras(Intent intent, WeatherInfo weatherInfo) {
    }

    /**
     * The wrapper keeps a failure in the base handling from leaving the broadcast callback.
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
            // The base dispatch routes update, delete, enable and disable broadcasts to the
            // overrides here.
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
                Logger2.d("CurrentWeather2x1KeyGuardWidgetWeatherProvider", "Resources is null");
                return;
            }
            // Unlike the 1x1 widget, an mWeatherIcon of 0 also counts as no data. The no-data
            // branch sets no icon, so the layout's own icon shows.
            if (cityInfo == null || weatherInfo == null
                    || !FloatFormatter.isTemperatureValid(weatherInfo.getCurrentTemperature())
                    || weatherInfo.mWeatherIcon == 0) {
                String textMainText = context.getResources().getString(R.string.keyguard_widget_2x1_current_weather_no_data_title);
                HnImageTextLayout.setTitle(remoteViews, R.id.current_weather_2x1, textMainText);
                // RTL languages get their own no-data subtitle string.
                if (BuildersKt.isRtlLanguage()) {
                    String textRtl = context.getResources().getString(R.string.keyguard_widget_2x1_current_weather_no_data_content_rtl);
                    HnImageTextLayout.setSubTitle1(remoteViews, R.id.current_weather_2x1, textRtl);
                } else {
                    String textLtr = context.getResources().getString(R.string.keyguard_widget_2x1_current_weather_no_data_content);
                    HnImageTextLayout.setSubTitle1(remoteViews, R.id.current_weather_2x1, textLtr);
                }
            } else {
                // The formatted temperature and the weather description are joined with no
                // separator between them.
                String textMainText = formatTemperature(tempUnit, context, weatherInfo) + WeatherInfoUtils.getWeatherDescription(weatherInfo.mWeatherIcon, context);
                HnImageTextLayout.setTitle(remoteViews, R.id.current_weather_2x1, textMainText);
                int icon = weatherInfo.getCurrentWeatherIcon();
                // The subtitle is today's high/low from formatHighLowTemp, in the order its format
                // string uses for the text direction.
                String texSubeText = formatHighLowTemp(context, weatherInfo);
                HnImageTextLayout.setSubTitle1(remoteViews, R.id.current_weather_2x1, texSubeText);
                // The icon comes from getCurrentWeatherIcon mapped through WidgetIconUtils.
                HnImageTextLayout.setIcon(remoteViews, R.id.current_weather_2x1, WidgetIconUtils.getIconResId(icon));
            }
        } catch (Throwable e) {
            String tag = getWidgetTag();
            Logger2.appendErrorAndWarn(e, new StringBuilder("updateView error "), tag);
        }
    }
}
