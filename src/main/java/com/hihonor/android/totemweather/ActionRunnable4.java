/*
 * Runnable that calls performAction on the stored SensorActionManager when run. The stored action
 * type picks a switch branch, but the case 0 branch and the default branch make the same call.
 */
package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.widget.action.SensorActionManager;

public final class ActionRunnable4 implements Runnable {
    public final int actionType;
    public final SensorActionManager action;

    public ActionRunnable4(SensorActionManager sensorActionManager, int i) {
        this.actionType = i;
        this.action = sensorActionManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int actionType = this.actionType;
        SensorActionManager action = this.action;
        switch (actionType) {
            case 0:
                action.performAction();
                return;
            default:
                action.performAction();
                return;
        }
    }
}
