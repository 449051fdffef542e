/*
 * Receiver for a manager that reacts only to the suggestion-update action: it reads the
 * "widgetJson" string extra and forwards it as message 1001 to the manager's main handler. A null
 * context or intent, an empty action or any other action is ignored.
 */
package com.hihonor.android.totemweather.widget.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.android.totemweather.Logger2;

public class WidgetDataManager$HisuggestionReceiver extends BroadcastReceiver {
    final WidgetDataManager manager;

    public WidgetDataManager$HisuggestionReceiver(WidgetDataManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            Logger2.info("WidgetDataManager", "action is null");
            return;
        }
        if (!"com.hihonor.suggestion.action.UPDATE_WIDGET".equals(action)) {
            return;
        }
        // A failed read is logged and the message is still sent, so the handler receives a null
        // obj in that case.
        String widgetJson = null;
        try {
            widgetJson = intent.getStringExtra("widgetJson");
        } catch (BadParcelableException e) {
            Logger2.error("WidgetDataManager", "onReceive BadParcelableException.");
        } catch (Exception e) {
            Logger2.error("WidgetDataManager", "onReceive Exception:" + getClass());
        }
        Logger2.info("WidgetDataManager", "hisuggestion use broadcast to update widget");
        Message msg = Message.obtain();
        msg.what = 1001;
        msg.obj = widgetJson;
        WidgetDataManager.getMainHandler(manager).sendMessage(msg);
    }
}
