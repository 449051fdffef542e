/*
 * Lock-screen 1x1 UV-index widget. It shows the index as an HnOpenedProgressRing, with the number
 * as text and the fill as a percentage of 12, or a no-data ring at 0. It adds a "business" extra
 * to the click intent when the index is valid. Each lifecycle override delegates to the base
 * inside its own try/catch.
 */
package com.hihonor.android.totemweather.widget.keyguardwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.RemoteViews;

import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.hnlockscreenwidget.HnOpenedProgressRing;

public class UvIndex1x1KeyGuardWidgetWeatherProvider extends BaseKeyGuardWidgetWeatherProvider {
    @Override
    protected final int getRequestCode() {
        // Differs from the 0 used by the current-weather widgets, so this widget's PendingIntent
        // is kept apart from theirs.
        return -2078253644;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.lock_screen_uv_index_1x1;
    }

    @Override
    protected final int getViewId() {
        return R.id.uv_index_1x1;
    }

    @Override
    protected final String getWidgetTag() {
        return "UvIndex1x1KeyGuardWidgetWeatherProvider";
    }

    @Override
    protected final void addIntentExtras(Intent intent, WeatherInfo weatherInfo) {
        // The extra depends on isUvIndexValid, while fillViews tests mUVIndex < 0, so the two
        // checks can disagree.
        if (weatherInfo != null && weatherInfo.isUvIndexValid()) {
            intent.putExtra("business", "uv_index");
        }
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
    protected final void fillViews(Context context, RemoteViews remoteViews,
                                 WeatherInfo weatherInfo, CityInfo cityInfo, int tempUnit) {
        if (context == null) {
            return;
        }
        try {
            Resources r = context.getResources();
            if (r == null) {
                Logger2.d("UvIndex1x1KeyGuardWidgetWeatherProvider", "Resources is null");
                return;
            }
            // A negative index, or a missing city or weather, empties the ring and shows the
            // no-data text.
            if ((weatherInfo == null) || (cityInfo == null)
                    || (weatherInfo.mUVIndex < 0)) {
                HnOpenedProgressRing.setProgress(remoteViews, R.id.uv_index_1x1, 0.0F);
                HnOpenedProgressRing.setProgressText(remoteViews, R.id.uv_index_1x1,
                        context.getResources().getString(R.string.keyguard_widget_no_data_text));
            } else {
                // The ring fill is the index as a percentage of 12: 3 gives 25, 6 gives 50 and 12
                // gives 100. Values above 12 pass unclamped, so 15 gives 125.
                HnOpenedProgressRing.setProgress(remoteViews, R.id.uv_index_1x1,
                        ((float) weatherInfo.mUVIndex / 12) * 100);
                int uvIndex = weatherInfo.mUVIndex;
                HnOpenedProgressRing.setProgressText(remoteViews, R.id.uv_index_1x1, String.valueOf(uvIndex));
                // The accessibility text is the uvrays_name string with the index inserted.
                String contentDescription = context.getString(R.string.uvrays_name,
                    String.valueOf(weatherInfo.mUVIndex));
                remoteViews.setContentDescription(R.id.uv_index_1x1, contentDescription);
            }
        } catch (Throwable e) {
            String tag = getWidgetTag();
            Logger2.appendErrorAndWarn(e, new StringBuilder("updateView error "), tag);
        }
    }
}
