/*
 * Binding callback for MovementManager's movement service. On connect, it turns the IBinder into a
 * RemoteService, stores it on the manager, marks the manager connected and replaces handler
 * message 1 with message 3. On disconnect, it clears the connected flag and, if a callback is set,
 * runs access$4600 before notifying that callback.
 */
package com.hihonor.android.totemweather;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

final class MovementServiceConnection implements ServiceConnection {
    final MovementManager manager;

    MovementServiceConnection(MovementManager movementManager) {
        this.manager = movementManager;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.i("HnMSDPMovementManager", "onServiceConnected");
        RemoteService service;
        if (iBinder == null) {
            // A null binder stores a null service, but the manager is still marked connected
            // below.
            service = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.hihonor.msdp.movement.IMSDPMovementService");
            // A local interface that is not a RemoteService is handled like a remote binder and
            // wrapped in a MovementServiceProxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteService)) {
                service = new MovementServiceProxy(iBinder);
            } else {
                service = (RemoteService) queryLocalInterface;
            }
        }
        MovementManager movementManager = this.manager;
        movementManager.movementService = service;
        movementManager.connected = true;
        if (movementManager.handler != null) {
            // Pending message 1 is removed before message 3 is queued. Both steps are skipped when
            // the manager has no handler.
            movementManager.handler.removeMessages(1);
            movementManager.handler.sendEmptyMessage(3);
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        Log.e("HnMSDPMovementManager", "onServiceDisconnected");
        MovementManager movementManager = this.manager;
        movementManager.connected = false;
        if (movementManager.callback != null) {
            MovementManager.access$4600(movementManager);
            movementManager.callback.onDisconnected();
        }
    }
}
