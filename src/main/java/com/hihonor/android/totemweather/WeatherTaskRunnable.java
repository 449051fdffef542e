/*
 * Runs one WidgetDataManager step with a context on whatever thread executes it. Mode 0 calls
 * registerOutsideDependency, and any other mode calls initWeatherService.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;

public final class WeatherTaskRunnable implements Runnable {
    public final WidgetDataManager controller;
    public final Context context;
    public final int mode;

    public WeatherTaskRunnable(WidgetDataManager controller, Context context, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                WidgetDataManager.registerOutsideDependency(controller, context);
                break;

            default:
                WidgetDataManager.initWeatherService(controller, context);
                break;
        }
    }
}
