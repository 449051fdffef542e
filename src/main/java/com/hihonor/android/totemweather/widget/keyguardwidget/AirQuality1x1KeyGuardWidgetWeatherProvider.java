/*
 * Lock-screen 1x1 widget provider that shows the air-quality reading as a progress ring. fillViews
 * maps the reading onto a 0 to 100 scale against a maximum of 300 and shows the raw number as
 * text. When data is missing or negative it shows zero and a no-data label. Each lifecycle
 * callback wraps the parent call and logs any Throwable instead of letting it escape. The layout
 * id, view id, request code and tag are supplied to the base class through the getters.
 */
package com.hihonor.android.totemweather.widget.keyguardwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.hnlockscreenwidget.HnOpenedProgressRing;

/**
 * AirQuality1x1KeyGuardWidgetWeatherProvider 类
 *
 */
public class AirQuality1x1KeyGuardWidgetWeatherProvider extends
        BaseKeyGuardWidgetWeatherProvider {
    private static final String TAG = "AirQuality1x1KeyGuardWidgetWeatherProvider";
    /**
     * 300 is the reading that fills the ring completely, and 100 is the percent scale the ring
     * expects.
     */
    private static final float MAX_AIR_QUALITY_VALUE_CONST = 300.0f;
    private static final float MAX_AIR_QUALITY_PERCENT_VALUE_CONST = 100.0f;

    @Override
    protected final void addIntentExtras(Intent intent, WeatherInfo weatherInfo) {
        // A negative reading means no data, so the air-quality business extra is added only for
        // readings of 0 or more.
        if (weatherInfo != null && weatherInfo.mPnum >= 0) {
            intent.putExtra("business", "air_quality");
        }
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        try {
            // Any Throwable from the parent is logged and swallowed, so a failure does not
            // propagate out of the broadcast callback.
            super.onDeleted(context, appWidgetIds);
        } catch (Throwable error) {
            Logger2.appendErrorAndWarn(error, new StringBuilder("onDeleted error "), TAG);
        }
    }

    @Override
    public final void onEnabled(Context context) {
        try {
            // Failure handling is the same as in onDeleted: logged under the tag, not rethrown.
            super.onEnabled(context);
        } catch (Throwable error) {
            Logger2.appendErrorAndWarn(error, new StringBuilder("onEnabled error "), TAG);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // This wrapper also catches failures in the parent's dispatch to the other callbacks.
            super.onReceive(context, intent);
        } catch (Throwable error) {
            Logger2.appendErrorAndWarn(error, new StringBuilder("onReceive error "), TAG);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
                               int[] appWidgetIds) {
        try {
            // A failed update leaves the widget's existing views in place and only logs the error.
            super.onUpdate(context, appWidgetManager, appWidgetIds);
        } catch (Throwable error) {
            Logger2.appendErrorAndWarn(error, new StringBuilder("onUpdate error "), TAG);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.lock_screen_air_quality_1x1;
    }

    @Override
    protected final int getRequestCode() {
        // A fixed value returned to the base class.
        return 1453389578;
    }

    @Override
    protected final String getWidgetTag() {
        // The same tag is used for this class's logs and is returned to the base class.
        return TAG;
    }

    @Override
    protected final int getViewId() {
        // Must match the ring's id in the layout, which is also the id every HnOpenedProgressRing
        // call below targets.
        return R.id.air_quality_1x1;
    }

    @Override
    protected final void fillViews(Context context, RemoteViews remoteViews,
                                   WeatherInfo weatherInfo, CityInfo cityInfo, int appWidgetId) {
        // Without a context there is nothing to load strings from, so the remote views are left
        // unchanged.
        if (context == null) {
            return;
        }
        try {
            if (context.getResources() == null) {
                Logger2.warn(TAG, "Resources is null");
                return;
            } else if (weatherInfo == null || cityInfo == null || weatherInfo.mPnum < 0) {
                // Missing weather data, missing city data or a negative reading all show an empty
                // ring and the no-data label.
                HnOpenedProgressRing.setProgress(remoteViews, R.id.air_quality_1x1, 0.0f);
                HnOpenedProgressRing.setProgressText(remoteViews,
                        R.id.air_quality_1x1, context.getResources().getString(
                                R.string.keyguard_widget_no_data_text));
                return;
            } else {
                // The reading is divided by a float constant, so the ratio is not truncated. For
                // example, 150 becomes 150 / 300 * 100 = 50, 300 fills the ring, and 450 yields
                // 150 because the value is not clamped.
                HnOpenedProgressRing.setProgress(remoteViews, R.id.air_quality_1x1,
                        (weatherInfo.mPnum / MAX_AIR_QUALITY_VALUE_CONST)
                                * MAX_AIR_QUALITY_PERCENT_VALUE_CONST);
                // The ring text is the raw reading, not the computed percentage.
                HnOpenedProgressRing.setProgressText(remoteViews, R.id.air_quality_1x1,
                        String.valueOf(weatherInfo.mPnum));
                // The spoken description is the air-quality label, a space and the raw reading.
                remoteViews.setContentDescription(R.id.air_quality_1x1,
                        context.getString(R.string.weather_air_quality) + " "
                                + String.valueOf(weatherInfo.mPnum));
            }
        } catch (Throwable error) {
            // Any failure while filling views is logged, and the remote views keep whatever was
            // set before it.
            Logger2.appendErrorAndWarn(error, new StringBuilder("updateView error "), TAG);
        }
    }
}
