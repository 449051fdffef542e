package com.hihonor.android.totemweather;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tells registered owners when a network becomes available (NetworkMonitorCallback.onAvailable).
 * Each owner holds one listener, run on the main thread, until it unregisters.
 */
public final class NetworkMonitor {
    private static final String TAG = "NetWorkMonitor";

    /** No network callback has fired yet. */
    public static final int STATE_UNKNOWN = 0;

    /** The last callback reported an available network. */
    public static final int STATE_AVAILABLE = 1;

    public static volatile int currentState = STATE_UNKNOWN;

    private static final Map<Object, Runnable> LISTENERS = new ConcurrentHashMap<>();

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private NetworkMonitor() {
    }

    public static void register(Object owner, Runnable listener) {
        if (owner == null || listener == null) {
            return;
        }
        LISTENERS.put(owner, listener);
    }

    public static void unregister(Object owner) {
        if (owner != null) {
            LISTENERS.remove(owner);
        }
    }

    static void notifyListeners() {
        currentState = STATE_AVAILABLE;
        Logger2.debug(TAG, "notifyListeners: " + LISTENERS.size());
        for (Runnable listener : LISTENERS.values()) {
            MAIN_HANDLER.post(listener);
        }
    }
}
