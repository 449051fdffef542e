/*
 * Scrolls an AntiFalseTouchListView back to its top when a status-bar click broadcast arrives. The
 * scroll is posted to the list's queue as a type-2 DeferredAction, which reaches the list again
 * through this receiver's field.
 */
package com.hihonor.android.totemweather.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hihonor.android.totemweather.Logger2;

/**
 * Receives status bar click broadcasts and scrolls the list back to the top.
 *
 */
final class ClickStatusReceiver extends BroadcastReceiver {
    final AntiFalseTouchListView listView;

    ClickStatusReceiver(AntiFalseTouchListView listView) {
        this.listView = listView;
    }

    private static final String INTENT_ACTION_CLICK_STATUSBAR = "com.hihonor.intent.action.CLICK_STATUSBAR";

    private static final String TAG = "AntiInadvertentlyListView";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger2.error(TAG, "intent is null");
            return;
        }
        // Any other action is ignored. Posting defers the scroll to the list's queue instead of
        // running it inside onReceive.
        if (INTENT_ACTION_CLICK_STATUSBAR.equals(intent.getAction())) {
            DeferredAction scrollToTopAction = new DeferredAction(this, 2);
            ((View) listView).post(scrollToTopAction);
        }
    }
}
