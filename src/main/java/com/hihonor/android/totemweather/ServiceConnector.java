package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Power kit client behind ServiceManager: looks the service package up through the package
 * manager, reports the result to the connection callback, and keeps the state listeners with
 * their state types.
 */
final class ServiceConnector {
    /** State type of the GPS power saving changes StateChangeListener acts on. */
    private static final int STATE_TYPE_GPS = 3;

    final Object lock = new Object();
    final Set<StateListener> listeners = new HashSet<>();
    final Map<StateListener, ArrayList<Integer>> listenerTypes = new HashMap<>();
    private final ServiceCallback callback;

    ServiceConnector(Context context, ServiceCallback callback) {
        this.callback = callback;
    }

    /**
     * Whether the package is installed; the callback hears connected or disconnected to match.
     */
    boolean checkService(Context context, String pkg) {
        boolean available = false;
        if (context != null && pkg != null) {
            try {
                context.getPackageManager().getPackageInfo(pkg, 0);
                available = true;
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.error("ServiceConnector", "service package not found");
            }
        }
        if (callback != null) {
            if (available) {
                callback.onServiceConnected();
            } else {
                callback.onDisconnected();
            }
        }
        return available;
    }

    void register(StateListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (lock) {
            listeners.add(listener);
            ArrayList<Integer> types = new ArrayList<>();
            types.add(STATE_TYPE_GPS);
            listenerTypes.put(listener, types);
        }
    }

    void unregister(StateListener listener) {
        synchronized (lock) {
            listeners.remove(listener);
            listenerTypes.remove(listener);
        }
    }
}
