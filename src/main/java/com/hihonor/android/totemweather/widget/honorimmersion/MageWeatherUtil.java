package com.hihonor.android.totemweather.widget.honorimmersion;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hihonor.android.totemweather.Logger2;

/**
 * Background task of an immersion widget card: loads the card background the view's weather and
 * style call for, caches it in the view with the resource it was built from, and sets it on the
 * card shown, on the main thread.
 */
final class MageWeatherUtil implements Runnable {
    private static final String TAG = "MageWeatherUtil";

    private final ImmersionDualCityWidgetHomeView view;
    private final Context context;
    private final View currentView;

    MageWeatherUtil(ImmersionDualCityWidgetHomeView view, Context context, View currentView) {
        this.view = view;
        this.context = context;
        this.currentView = currentView;
    }

    @Override
    public void run() {
        if (view == null || context == null) {
            return;
        }
        final int resId = ImmersionDualCityWidgetHomeView.resolveBackgroundResource(view);
        final Drawable drawable;
        try {
            drawable = ContextCompat.getDrawable(context, resId);
        } catch (Resources.NotFoundException e) {
            Logger2.logError(TAG, "background resource not found: " + resId);
            return;
        }
        // A cancelled task leaves the cache to the task that replaced it.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        Handler handler = ImmersionDualCityWidgetHomeView.getMainHandler(view);
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            ImmersionDualCityWidgetHomeView.setCachedBackgroundDrawable(view, drawable);
            ImmersionDualCityWidgetHomeView.setBackgroundResId(view, resId);
            ImmersionDualCityWidgetHomeView.setBackGroundResIdOnDraw(view, resId);
            if (currentView != null && drawable != null) {
                currentView.setBackground(drawable);
            }
        });
    }
}
