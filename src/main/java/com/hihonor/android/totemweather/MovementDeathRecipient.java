/*
 * Handles the death of the movement service's binder. If the manager has a callback, it runs
 * MovementManager.access$4600 on the manager and then calls onServiceDied. If the manager still
 * holds a service with a binder, it unlinks the manager's death recipient from that binder and
 * clears the service reference.
 */
package com.hihonor.android.totemweather;

import android.os.IBinder;
import android.util.Log;

final class MovementDeathRecipient implements IBinder.DeathRecipient {
    final MovementManager manager;

    MovementDeathRecipient(MovementManager movementManager) {
        this.manager = movementManager;
    }

    @Override
    public final void binderDied() {
        Log.i("HnMSDPMovementManager", "the movement Service has died!");
        MovementManager movementManager = this.manager;
        if (movementManager.callback != null) {
            MovementManager.access$4600(movementManager);
            movementManager.callback.onServiceDied();
        }
        IMovementService iMovementService = movementManager.service;
        if (iMovementService != null && iMovementService.asBinder() != null) {
            movementManager.service.asBinder().unlinkToDeath(movementManager.deathRecipient, 0);
            movementManager.service = null;
        }
    }
}
