/*
 * Bridges the suggestion service's bind callbacks into WidgetDataManager. A connection with a null
 * binder is ignored. Otherwise the binder is wrapped in WidgetTask 1 and posted to the manager's
 * main handler, so the connection work runs on that looper. A disconnection schedules an unbind
 * through the manager.
 */
package com.hihonor.android.totemweather.widget.controller;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.hihonor.android.totemweather.Logger2;

final class HiSuggestionServiceConnection implements ServiceConnection {
    final WidgetDataManager WidgetDataManager;

    HiSuggestionServiceConnection(WidgetDataManager widgetDataManager) {
        WidgetDataManager = widgetDataManager;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger2.debug("WidgetDataManager", "Hisug service connected");
        if (iBinder == null) {
            return;
        }
        WidgetDataManager.getMainHandler(WidgetDataManager)
                .post(new WidgetTask(1, this, iBinder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        WidgetDataManager.scheduleUnbindHiSuggestion(WidgetDataManager);
        Logger2.debug("WidgetDataManager", "onservice disconnected successful");
    }
}
