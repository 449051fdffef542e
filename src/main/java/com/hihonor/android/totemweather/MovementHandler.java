/*
 * Handler that runs movement-detection commands on the given looper, chosen by message.what.
 */
package com.hihonor.android.totemweather;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class MovementHandler extends Handler {
    final MovementManager hnMSDPMovementManager;
    MovementHandler(WeatherMsdpMovementManager movementManager, Looper looper) {
        super(looper);
        this.hnMSDPMovementManager = movementManager;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // A null message is logged and otherwise ignored.
        if (message == null) {
            Log.w("HnMSDPMovementManager", "msg is null");
            return;
        }

        int lastMsdpType = message.what;
        // Code 1 starts detection and code 2 reports the current state. Code 3 stops detection,
        // resets the state and then reports, so the reported value is the reset one. Any other
        // code does nothing.
        if (lastMsdpType == 1) {
            this.hnMSDPMovementManager.startMovementDetection();
        } else if (lastMsdpType == 2) {
            MovementManager movementManager = this.hnMSDPMovementManager;
            MovementManager.reportMovementState(movementManager);
        } else if (lastMsdpType == 3) {
            MovementManager.stopMovementDetection(this.hnMSDPMovementManager);
            MovementManager.resetMovementState(this.hnMSDPMovementManager);
            MovementManager.reportMovementState(this.hnMSDPMovementManager);
        }
    }
}
