/*
 * Turns a suggestion result string into message 1001 carrying that string and sends it to
 * WidgetDataManager's main handler, so the widget update is handled on that handler's thread
 * rather than in the callback's caller.
 */
package com.hihonor.android.totemweather.widget.controller;

import android.os.Message;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.SuggestionCallbackBase;

final class HiSuggestionCallback extends SuggestionCallbackBase {
    final WidgetDataManager WidgetDataManager;

    HiSuggestionCallback(WidgetDataManager widgetDataManager) {
        WidgetDataManager = widgetDataManager;
    }

    @Override
    public final void onResult(String str) {
        Logger2.debug("WidgetDataManager", "hisuggestion use calllback to update widget");
        // Message.obtain reuses a pooled message instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = 1001;
        msg.obj = str;
        WidgetDataManager.getMainHandler(WidgetDataManager).sendMessage(msg);
    }
}
