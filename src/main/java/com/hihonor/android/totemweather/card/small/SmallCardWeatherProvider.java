/*
 * Widget provider for the small card that keeps WeatherTransitionManager's record of its widget
 * ids under "weather_card_key_small". Updates go to the base provider first, then to the manager
 * for each id when shared transition is on; when MAGIC_SDK_INT is above 41, ids are saved on
 * update and removed one by one on delete.
 */
package com.hihonor.android.totemweather.card.small;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.hihonor.android.os.Build;
import com.hihonor.android.totemweather.card.base.BaseCardWeatherProvider;
import com.hihonor.android.totemweather.WeatherTransitionManager;

public class SmallCardWeatherProvider extends BaseCardWeatherProvider {

    @Override
    public final void onDeleted(Context context, int[] iArr) {
        super.onDeleted(context, iArr);
        // This uses the same version gate as the save in onUpdate, so ids are removed only where
        // they were saved.
        if (Build.VERSION.MAGIC_SDK_INT > 41) {
            for (int i : iArr) {
                WeatherTransitionManager.getInstance().removeWidgetId(i, "weather_card_key_small");
            }
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        super.onUpdate(context, appWidgetManager, iArr);
        if (WeatherTransitionManager.getInstance().isSharedTransitionEnabled()) {
            for (int i : iArr) {
                WeatherTransitionManager.getInstance().updateAppWidget2(context, i, "weather_card_key_small");
            }
        }
        if (Build.VERSION.MAGIC_SDK_INT > 41) {
            WeatherTransitionManager.getInstance().saveWidgetIds("weather_card_key_small", iArr);
        }
    }
}
