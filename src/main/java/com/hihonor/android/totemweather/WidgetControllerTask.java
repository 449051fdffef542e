package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;

/**
 * Runs one WidgetDataManager service action chosen by type: 0 (sent when the instance is released)
 * disconnects, 1 (a delayed retry) and any other value (a reconnect) connect the service again.
 */
public final class WidgetControllerTask implements Runnable {
    public final int type;
    public final WidgetDataManager controller;

    public WidgetControllerTask(WidgetDataManager controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int i = this.type;
        WidgetDataManager manager = this.controller;
        switch (i) {
            case 0:
                WidgetDataManager.disconnectService(manager);
                return;
            case 1:
                WidgetDataManager.connectServiceRetry(manager);
                return;
            default:
                WidgetDataManager.connectServiceRetry(manager);
                return;
        }
    }
}
