package com.hihonor.android.totemweather;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shared registry of the pages that want to hear about ads state changes (see
 * AdsStateListener). INIT_STATE is the "no state yet" value: listeners then look up the stored
 * status themselves.
 */
public final class AdsStateCenter {
    public static final int INIT_STATE = -1;

    private static final AdsStateCenter INSTANCE = new AdsStateCenter();

    private final CopyOnWriteArrayList<AdsStateListener> listeners = new CopyOnWriteArrayList<>();

    public static AdsStateCenter getInstance() {
        return INSTANCE;
    }

    public void addListener(AdsStateListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(AdsStateListener listener) {
        listeners.remove(listener);
    }

    /** Hands state to every registered listener; INIT_STATE lets them look the state up. */
    public void notifyChange(int state) {
        for (AdsStateListener listener : listeners) {
            listener.onAdsStateChange(state);
        }
    }
}
