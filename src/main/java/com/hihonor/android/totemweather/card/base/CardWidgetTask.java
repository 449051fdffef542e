/*
 * Runs off the main thread to add or remove CityDataFacade card rows for a batch of widget ids.
 * Both branches do nothing when the context or the id array is null. Each walks the ids with one
 * shared counter and one reused CardInfo. Any Throwable is logged and swallowed, so a failure
 * stops the rest of the batch but never reaches the executor.
 */
package com.hihonor.android.totemweather.card.base;

import android.content.Context;

import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.entity.CardInfo;

/**
 * Syncs the stored card records with the widget ids: operation 0 adds missing cards, any other value deletes them.
 */
final class CardWidgetTask implements Runnable {
    private static final String TAG = "BaseCardWeatherProvider";

    /**
     * Held by reference from the provider callback, so the task sees the array's contents at the
     * time it runs.
     */
    final int[] appWidgetIds;

    final Context context;

    /**
     * 0 adds and every other value deletes; the provider passes 1 for deletion.
     */
    public final int operation;

    public CardWidgetTask(Context context, int[] appWidgetIds, int operation) {
        this.operation = operation;
        this.context = context;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public final void run() {
        // One index serves whichever branch runs; it starts at 0 in both because only one branch
        // executes.
        int i = 0;
        switch (this.operation) {
            case 0:
                Context context = this.context;
                int[] ids = this.appWidgetIds;
                if (context != null && ids != null) {
                    try {
                        CityDataFacade cityDataFacade = CityDataFacade.getInstance(context);
                        // A single CardInfo is reused for every id, and only its widget id changes
                        // before each add.
                        CardInfo cardInfo = new CardInfo();
                        int length = ids.length;
                        while (i < length) {
                            // The int id is widened to long to match the facade's card lookup.
                            long widgetId = ids[i];
                            CardInfo storedCardInfo = cityDataFacade.getCardInfo(widgetId);
                            // Adds only when no card with this id is stored. For ids [5, 7] with 5
                            // already stored, only 7 is added.
                            if (storedCardInfo == null || storedCardInfo.getWidgetId() != widgetId) {
                                cardInfo.setWidgetId(widgetId);
                                cityDataFacade.addCardInfo(cardInfo);
                            }
                            i++;
                        }
                        // The try wraps the whole loop, so an exception on one id skips all the
                        // ids after it.
                        return;
                    } catch (Throwable e) {
                        StringBuildLog.appendErrorAndWarn(e, new StringBuilder("BaseCardWeatherProvider onUpdate exception"), TAG);
                        return;
                    }
                }
                return;
            default:
                Context deleteContext = this.context;
                int[] deleteIds = this.appWidgetIds;
                if (deleteContext != null && deleteIds != null) {
                    try {
                        CityDataFacade deleteFacade = CityDataFacade.getInstance(deleteContext);
                        CardInfo deleteCardInfo = new CardInfo();
                        int deleteLength = deleteIds.length;
                        while (i < deleteLength) {
                            // Deletes by widget id without first checking that the card exists.
                            deleteCardInfo.setWidgetId(deleteIds[i]);
                            deleteFacade.deleteCardInfo(deleteCardInfo);
                            i++;
                        }
                        return;
                    } catch (Throwable e) {
                        Logger2.error(TAG, "BaseCardWeatherProvider onDeleted exception, msg:" + e);
                        return;
                    }
                }
                return;
        }
    }
}
