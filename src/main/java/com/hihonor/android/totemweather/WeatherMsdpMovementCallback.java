/*
 * Listens to a movement-detection service and its connection on behalf of a
 * WeatherMsdpMovementManager. On connect it registers the plane, high-speed-rail and still
 * movements for types 1 and 2, and on disconnect it unregisters the same ones. Incoming movement
 * changes are filtered. Still events of type 1 only record their time. Other events newer than the
 * stored event time are either saved to shared preferences (type 1) or handed to the manager (type
 * 2).
 */
package com.hihonor.android.totemweather;

import com.hihonor.msdp.movement.HnMSDPMovementChangeEvent;
import com.hihonor.msdp.movement.HnMSDPMovementEvent;

import java.util.Iterator;
import java.util.List;

final class WeatherMsdpMovementCallback implements MovementListener,
    MsdpServiceConnectionListener {
    /**
     * Supplies the context for preference access and receives type 2 events; it also serves as the
     * MovementManager that movements are registered on and unregistered from.
     */
    final WeatherMsdpMovementManager manager;

    public WeatherMsdpMovementCallback(WeatherMsdpMovementManager movementManager) {
        manager = movementManager;
    }

    @Override
    public final void onMsdpServiceDisconnected() {
        Logger2.debug("WeatherMsdpMovementManager", "HnMSDPMovementService Disconnected");
        MovementManager movementManager = manager;
        Iterator<String> movementIterator = movementManager.getSupportedMovements().iterator();
        while (movementIterator.hasNext()) {
            String str = movementIterator.next();
            // Only these three movement names are touched; all other supported movements are
            // skipped.
            if (!"android.activity_recognition.plane".equals(str) &&
                !"android.activity_recognition.high_speed_rail".equals(str) &&
                !"android.activity_recognition.still".equals(str)) {
                continue;
            }
            movementManager.unregisterMovement(1, str);
            movementManager.unregisterMovement(2, str);
        }
    }

    @Override
    public final void onMovementChanged(HnMSDPMovementChangeEvent event) {
        if (event == null) {
            return;
        }
        Iterator<HnMSDPMovementEvent> eventIterator = ((List<HnMSDPMovementEvent>) event.a()).iterator();

        while (eventIterator.hasNext()) {
            HnMSDPMovementEvent movementEvent = eventIterator.next();
            // A null entry, a missing context or a set privacy status ends processing of the whole
            // batch, not just the current entry.
            if (movementEvent == null) {
                return;
            }

            if (WeatherMsdpMovementManager.getContext(manager) == null) {
                return;
            }

            if (WeatherSettings.getPrivacyStatus(WeatherMsdpMovementManager.getContext(manager))) {
                return;
            }
            // Read inside the loop, so a type 1 event saved earlier in the same batch raises the
            // threshold for the entries after it.
            long lastEventTime = WeatherSettings.getLongFromSharedPrefs(WeatherMsdpMovementManager
                    .getContext(manager), "MsdpMovementEventTime");
            Logger2
                    .debug("WeatherMsdpMovementManager", "HnMSDPMovementStatusChangeCallback time: "
                           + movementEvent.c() + ", movement: "
                            + movementEvent.b() + " "
                            +
                            movementEvent.a()
                            + " "
                            +
                            lastEventTime);
            // Still events never reach the time comparison; their type 1 time is kept under a
            // separate key, and they are never forwarded to the manager.
            if ("android.activity_recognition.still".equals(movementEvent.b())) {
                if (movementEvent.a() == 1) {
                    WeatherSettings.setLongToSharedPrefs(WeatherMsdpMovementManager.getContext(manager),
                        "MsdpStillEventTime", movementEvent.c());
                }
                continue;
            } else if (movementEvent.c() > lastEventTime) {
                if (movementEvent.a() == 1) {
                    WeatherSettings.setLongToSharedPrefs(WeatherMsdpMovementManager.getContext(manager),
                        "MsdpMovementEventTime", movementEvent.c());
                    WeatherSettings.setStringToSharedPrefs(WeatherMsdpMovementManager.getContext(manager),
                        "MsdpMovementEvent", movementEvent.b());
                    WeatherSettings.setIntToSharedPrefs(WeatherMsdpMovementManager.getContext(manager), 1,
                        "MsdpMovementEventType");
                } else if (movementEvent.a() == 2) {
                    WeatherMsdpMovementManager.onMovementEvent(manager, movementEvent);
                } else {
                    Logger2.debug("WeatherMsdpMovementManager", "other event type");
                }
            }
        }
    }

    @Override
    public final void onServiceConnected() {
        Logger2.debug("WeatherMsdpMovementManager", "HnMSDPMovementService Connected");
        MovementManager movementManager = manager;
        Iterator<String> movementIterator = movementManager.getSupportedMovements().iterator();
        while (movementIterator.hasNext()) {
            String str = movementIterator.next();
            if (!"android.activity_recognition.plane".equals(str) &&
                !"android.activity_recognition.high_speed_rail".equals(str) &&
                !"android.activity_recognition.still".equals(str)) {
                continue;
            }
            // Types 1 and 2 are both registered for each movement, matching the two unregister
            // calls on disconnect.
            movementManager.registerMovement(1, str);
            movementManager.registerMovement(2, str);
        }
    }
}
