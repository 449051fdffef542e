/*
 * Hooks the weather data service's bind callbacks into WidgetDataManager. On connect, the binder
 * is wrapped with the AIDL stub and stored, and the service is handed to the manager's weather
 * data manager. A refresh is then requested, the retry count reset and the connected flag set
 * last. Any exception skips the remaining steps. On disconnect the flag is cleared and a slow
 * reconnect is started.
 */
package com.hihonor.android.totemweather.widget.controller;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.hihonor.android.totemweather.aidl.IWeatherDataService;
import com.hihonor.android.totemweather.Logger2;

final class WeatherServiceConnection implements ServiceConnection {
    final WidgetDataManager WidgetDataManager;

    WeatherServiceConnection(WidgetDataManager widgetDataManager) {
        this.WidgetDataManager = widgetDataManager;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger2.debug("WidgetDataManager", "mWeatherServiceConnection onServiceConnected");
        try {
            // A null binder leaves the previously stored service in place, and the steps below
            // still run if one exists.
            if (iBinder != null) {
                WidgetDataManager.setWeatherDataService(WidgetDataManager,
                        IWeatherDataService.Stub.asInterface(iBinder));
            }
            if (WidgetDataManager.getWeatherDataManager(WidgetDataManager) == null
                    || WidgetDataManager.getWeatherDataService(WidgetDataManager) == null) {
                return;
            }
            WidgetDataManager.getWeatherDataManager(WidgetDataManager).setWeatherDataService(
                    WidgetDataManager.getWeatherDataService(WidgetDataManager));
            // If any call from here on throws, the connected flag keeps its previous value.
            WidgetDataManager.requestRefresh(WidgetDataManager);
            WidgetDataManager.resetRetryCount(WidgetDataManager);
            WidgetDataManager.setServiceConnected(WidgetDataManager, true);
        } catch (Exception e) {
            Logger2.debug("WidgetDataManager", "onServiceConnected Exception");
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Logger2.debug("WidgetDataManager", "mWeatherServiceConnection onServiceDisConnected");
        WidgetDataManager.setServiceConnected(WidgetDataManager, false);
        WidgetDataManager.retryConnectSlow(WidgetDataManager);
    }
}
