/*
 * Extends the base card provider so that WeatherTransitionManager also tracks medium-card widget
 * ids under the key weather_card_key_medium. onUpdate runs the base update first and then
 * refreshes each widget for shared transitions when they are enabled. On MAGIC_SDK_INT above 41 it
 * also saves the full id array. onDeleted removes each deleted id under the same key, so the key
 * strings must match across both methods.
 */
package com.hihonor.android.totemweather.card.medium;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.hihonor.android.os.Build;
import com.hihonor.android.totemweather.WeatherTransitionManager;
import com.hihonor.android.totemweather.card.base.BaseCardWeatherProvider;

public class MediumCardWeatherProvider extends BaseCardWeatherProvider {

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        super.onUpdate(context, appWidgetManager, iArr);
        if (WeatherTransitionManager.getInstance().isSharedTransitionEnabled()) {
            int length = iArr.length;
            for (int i = 0; i < length; i++) {
                WeatherTransitionManager.getInstance();
                WeatherTransitionManager.updateAppWidget2(context, iArr[i], "weather_card_key_medium");
            }
        }
        // Saving here and removal in onDeleted use the same version test, so stored ids are
        // cleaned up on the same builds.
        if (Build.VERSION.MAGIC_SDK_INT > 41) {
            WeatherTransitionManager.getInstance();
            WeatherTransitionManager.saveWidgetIds("weather_card_key_medium", iArr);
        }
    }

    @Override
    public final void onDeleted(Context context, int[] iArr) {
        super.onDeleted(context, iArr);
        if (Build.VERSION.MAGIC_SDK_INT > 41) {
            for (int i : iArr) {
                WeatherTransitionManager.getInstance();
                WeatherTransitionManager.removeWidgetId(i, "weather_card_key_medium");
            }
        }
    }
}
