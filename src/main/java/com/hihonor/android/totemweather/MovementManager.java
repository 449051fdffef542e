// Stand-in for the device's movement-recognition service client: the tree does not say which system service to bind, so it binds nothing.
package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.msdp.movement.HnMSDPMovementChangeEvent;

import java.util.Collections;
import java.util.List;

/**
 * Client of the device's movement-recognition service. No service is bound here: connecting
 * only logs, no movement is supported and no change event is known, which the callers treat as
 * "no movement information".
 */
public class MovementManager {
    private static final String TAG = "HnMSDPMovementManager";

    protected MovementManager(Context context) {
    }

    /**
     * Would bind the movement service and tell the listeners; the service is not available, so
     * neither listener is called.
     */
    public void connectMsdpService(MovementListener movementListener,
        MsdpServiceConnectionListener connectionListener) {
        Logger2.info(TAG, "movement service not available");
    }

    /**
     * Nothing is bound, so there is nothing to release.
     */
    public void releaseConnection() {
        Logger2.info(TAG, "releaseConnection: no movement service bound");
    }

    /**
     * The movements the service recognises: none while no service is bound.
     */
    public List<String> getSupportedMovements() {
        return Collections.emptyList();
    }

    /**
     * The latest movement change: null while no service is bound.
     */
    public HnMSDPMovementChangeEvent getMovementChangeEvent() {
        return null;
    }

    /**
     * Registers the event type for the movement; refused while no service is bound.
     */
    public boolean registerMovement(int eventType, String movement) {
        Logger2.info(TAG, "registerMovement refused, no movement service: " + movement);
        return false;
    }

    /**
     * Unregisters the event type for the movement; nothing is registered while no service is bound.
     */
    public boolean unregisterMovement(int eventType, String movement) {
        Logger2.info(TAG, "unregisterMovement: no movement service: " + movement);
        return false;
    }
}
