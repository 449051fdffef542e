/*
 * Dispatches on taskType to work for other controllers, casting arg1 and arg2 to the types each
 * case needs; a mismatched type throws ClassCastException. Type 0 starts the small-card animation
 * for a looked-up city, type 1 finishes connecting to the suggestion service, type 2 reports a
 * city change to a carousel manager, and any other value hands a Message to
 * WidgetDataManager.handleMessageImpl.
 */
package com.hihonor.android.totemweather.widget.controller;

import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.hihonor.android.totemweather.HiSuggestionStub;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.entity.CityInfo;

public final class WidgetTask implements Runnable {
    public final int taskType;
    public final Object arg1;
    public final Object arg2;

    public WidgetTask(int taskType, Object arg1, Object arg2) {
        this.taskType = taskType;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        switch (taskType) {
            case 0:
                SmallCardCarouselManager.startAnimIfNeeded(
                        ((CarouselTask) arg1).owner, (CityInfo) arg2);
                break;
            // Here arg1 is the service connection and arg2 the binder received for it.
            case 1:
                HiSuggestionServiceConnection connection = (HiSuggestionServiceConnection) arg1;
                IBinder service = (IBinder) arg2;
                WidgetDataManager widgetDataManager = connection.WidgetDataManager;
                // The interface is stored before the checks, so it stays set even when this branch
                // then schedules an unbind.
                WidgetDataManager.setHiSuggestionService(widgetDataManager, HiSuggestionStub.asInterface(service));
                try {
                    if (WidgetDataManager.getHiSuggestionService(widgetDataManager) != null
                            && WidgetDataManager.getContext(widgetDataManager) != null) {
                        // The callback is registered only once per manager, tracked by its
                        // registered flag, even across reconnects.
                        if (!WidgetDataManager.isCallbackRegistered(widgetDataManager)) {
                            WidgetDataManager.getHiSuggestionService(widgetDataManager)
                                    .registerCallback(WidgetDataManager.getContext(widgetDataManager).getPackageName(),
                                            WidgetDataManager.getCardListener(widgetDataManager));
                            WidgetDataManager.setCallbackRegistered(widgetDataManager);
                        }
                        // Death of the binder is reported to the manager's death recipient; then
                        // any pending 1003 on the work handler is replaced by a fresh one, so only
                        // one such message is queued.
                        service.linkToDeath(WidgetDataManager.getDeathRecipient(widgetDataManager), 0);
                        if (WidgetDataManager.getWorkHandler(widgetDataManager).hasMessages(1003)) {
                            WidgetDataManager.getWorkHandler(widgetDataManager).removeMessages(1003);
                        }
                        WidgetDataManager.getWorkHandler(widgetDataManager).sendEmptyMessage(1003);
                        break;
                    }
                    // A null service or context, or a RemoteException from the calls above, leads
                    // to an unbind being scheduled.
                    WidgetDataManager.scheduleUnbindHiSuggestion(widgetDataManager);
                    Logger2.info("WidgetDataManager", "onServiceConnected: mHiSuggestionConnection is null or mContext is null");
                } catch (RemoteException e) {
                    Logger2.error("WidgetDataManager", "on hisug service connected exception: RemoteException");
                    WidgetDataManager.scheduleUnbindHiSuggestion(widgetDataManager);
                }
                break;
            case 2:
                SmallCardCarouselManager.onCityChanged(
                        (SmallCardCarouselManager) arg1, (CityInfo) arg2);
                break;
            default:
                WidgetDataManager.handleMessageImpl((WidgetDataManager) arg1, (Message) arg2);
                break;
        }
    }
}
