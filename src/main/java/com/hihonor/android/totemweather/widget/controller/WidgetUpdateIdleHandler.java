/*
 * Defers a widget update broadcast until the looper's queue is idle. It then sends the update
 * action carrying the card id, guarded by the weather clock provider permission.
 */
package com.hihonor.android.totemweather.widget.controller;

import android.content.Intent;
import android.os.MessageQueue;

import com.hihonor.android.totemweather.Logger2;

final class WidgetUpdateIdleHandler implements MessageQueue.IdleHandler {
    final int cardId;

    final WidgetDataManager WidgetDataManager;

    WidgetUpdateIdleHandler(WidgetDataManager widgetDataManager, int i) {
        this.WidgetDataManager = widgetDataManager;
        this.cardId = i;
    }

    @Override
    public final boolean queueIdle() {
        Intent intent = new Intent("com.hihonor.android.totemweather.action.ACTION_UPDATE_WIDGET");
        intent.putExtra("card_widget_id", this.cardId);
        try {
            WidgetDataManager.getContext(this.WidgetDataManager).sendBroadcast(intent,
                    "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER");
            // Returning false on both paths removes this handler from the queue after one run, so
            // each instance sends at most one broadcast.
            return false;
        } catch (Exception e) {
            Logger2.error("WidgetDataManager", "sendBroadcastWidgetUpdate fail");
            return false;
        }
    }
}
