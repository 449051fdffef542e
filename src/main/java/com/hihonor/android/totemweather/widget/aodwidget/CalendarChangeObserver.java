/*
 * Content observer that asks AutoRefreshManager for a refresh when a watched setting changes. It
 * uses the context that its provider stored in onEnabled. observerType 0 handles the calendar
 * display key, and any other value handles the correction key. Both paths call the superclass,
 * check the context, log a distinct message and request the same refresh.
 */
package com.hihonor.android.totemweather.widget.aodwidget;

import android.database.ContentObserver;
import android.os.Handler;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.widget.controller.AutoRefreshManager;

final class CalendarChangeObserver extends ContentObserver {
    /**
     * 0 for the calendar display setting. The value 1, passed for the correction key, reaches the
     * default branch.
     */
    public final int observerType;

    final AodWidgetWeatherProvider provider;

    public CalendarChangeObserver(AodWidgetWeatherProvider provider, Handler handler, int observer) {
        super(handler);
        observerType = observer;
        this.provider = provider;
    }

    @Override
    public void onChange(boolean selfChange) {
        switch (observerType) {
            case 0:
                super.onChange(selfChange);
                // If the provider never ran onEnabled, its context is null and the change is
                // ignored.
                if (AodWidgetWeatherProvider.getProviderContext(provider) != null) {
                    Logger2.info("AodWidgetWeatherProvider", "Observed Local Calendar onChange, sendRefresh");
                    AutoRefreshManager.getInstance(AodWidgetWeatherProvider.getProviderContext(provider))
                            .requestRefresh();
                }
                break;
            default:
                super.onChange(selfChange);
                if (AodWidgetWeatherProvider.getProviderContext(provider) != null) {
                    Logger2.info("AodWidgetWeatherProvider",
                            "Observed Islamic Calendar correction onChange, sendRefresh");
                    AutoRefreshManager.getInstance(AodWidgetWeatherProvider.getProviderContext(provider))
                            .requestRefresh();
                }
        }
    }
}
