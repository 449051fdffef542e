/*
 * Reacts to the suggestion service's process dying. If WidgetDataManager still holds a service
 * reference, it unlinks the shared death recipient from that binder, schedules an unbind and
 * starts a new bind. When the reference is already null nothing happens, so no rebind is
 * attempted.
 */
package com.hihonor.android.totemweather.widget.controller;

import android.os.IBinder;

import com.hihonor.android.totemweather.Logger2;

final class HiSuggestionDeathRecipient implements IBinder.DeathRecipient {
    final WidgetDataManager WidgetDataManager;

    HiSuggestionDeathRecipient(WidgetDataManager widgetDataManager) {
        this.WidgetDataManager = widgetDataManager;
    }

    @Override
    public final void binderDied() {
        Logger2.debug("WidgetDataManager", "hisug service is dead, enter binderDied method");
        if (WidgetDataManager.getHiSuggestionService(WidgetDataManager) != null) {
            // Unlinking comes first, so the dead binder no longer holds this recipient before the
            // connection is rebuilt.
            WidgetDataManager.getHiSuggestionService(WidgetDataManager).asBinder()
                    .unlinkToDeath(WidgetDataManager.getDeathRecipient(WidgetDataManager), 0);
            WidgetDataManager.scheduleUnbindHiSuggestion(WidgetDataManager);
            WidgetDataManager.bindHiSuggestionAfterSetup(WidgetDataManager);
        }
    }
}
