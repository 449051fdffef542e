/*
 * Handler whose behaviour is chosen by a type code at construction. Types 0 and 1 pass each
 * message to WidgetDataManager.handleMessageImpl, with the owner as the manager. Any other type
 * treats the owner as an AutoRefreshManager and sends the widget auto-refresh broadcast, guarded
 * by the weather clock provider permission.
 */
package com.hihonor.android.totemweather.widget.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.Logger2;

final class WidgetMessageHandler extends Handler {
    public final int type;

    /**
     * Its runtime class must match the type: a WidgetDataManager for 0 and 1, an
     * AutoRefreshManager otherwise, or the cast throws ClassCastException.
     */
    final Object owner;

    public WidgetMessageHandler(Object obj, Looper looper, int i) {
        super(looper);
        this.type = i;
        this.owner = obj;
    }

    @Override
    public final void handleMessage(Message message) {
        Object owner;
        int i = this.type;
        owner = this.owner;
        switch (i) {
            case 0:
                WidgetDataManager.handleMessageImpl((WidgetDataManager) owner, message);
                super.handleMessage(message);
                return;
            case 1:
                WidgetDataManager.handleMessageImpl((WidgetDataManager) owner, message);
                super.handleMessage(message);
                return;
            default:
                Logger2.debug("AutoRefreshManager", "handleMessage send ACTION_WIDGET_AUTO_REFRESH");
                super.handleMessage(message);
                Intent intent = new Intent("com.hihonor.android.totemweather.action.WIDGET_AUTO_REFRESH");
                // Message 102 marks the refresh as forced; any other message, or a null one, sends
                // false.
                if (message != null && message.what == 102) {
                    intent.putExtra("isForceRefresh", true);
                } else {
                    intent.putExtra("isForceRefresh", false);
                }
                // A broadcast failure is logged, and no broadcast is sent for that message.
                try {
                    AutoRefreshManager.getContext((AutoRefreshManager) owner)
                            .sendBroadcast(intent, "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER");
                } catch (Exception e) {
                    CommonHelper.logExceptionMessage(e, new StringBuilder("send mHandler "), "AutoRefreshManager");
                }
                return;
        }
    }
}
