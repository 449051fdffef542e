/*
 * Runnable that performs one of two CardTriggerController actions on a given activity, chosen by
 * type when it runs. It reads and changes the controller's state only through the controller's
 * static helpers.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Type 0 closes the activity once the card dialog was confirmed. Any other type prepares the
 * resource data when the controller allows it.
 */
public final class CardTriggerTask implements Runnable {
    public final int type;

    @Override // java.lang.Runnable
    public final void run() {
        int i = type;
        Activity currentActivity = this.activity;
        CardTriggerController controller = this.owner;
        switch (i) {
            case 0:
                CardTriggerController.closeActivity(controller, currentActivity);
                return;
            default:
                if (CardTriggerController.canTriggerFeedback(controller)) {
                    Logger2.d("CardTriggerController", "triggerPrepare start, set mResourceJsonData null");
                    // Clearing first means a value left by an earlier run cannot make the
                    // emptiness check below pass after queryBusinessData runs.
                    CardTriggerController.clearResourceJsonData(controller);
                    CardTriggerController.queryBusinessData(controller);
                    if (TextUtils.isEmpty(CardTriggerController.getResourceJsonData(controller))) {
                        // When no resource data was obtained, a CardTriggerRunnable of type 1 is
                        // posted to the activity's UI thread instead of running on the current
                        // thread.
                        currentActivity.runOnUiThread(new CardTriggerRunnable(currentActivity, 1));
                    }
                }
                return;
        }
    }

    final CardTriggerController owner;
    final Activity activity;

    public CardTriggerTask(CardTriggerController controller, Activity activity, int i) {
        this.type = i;
        this.owner = controller;
        this.activity = activity;
    }
}
