// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.android.widget;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the observers of the launcher's lifecycle by key.
 */
public final class LauncherLifecycleObserverMgr {
    private static final LauncherLifecycleObserverMgr INSTANCE = new LauncherLifecycleObserverMgr();

    private final Map<String, LauncherLifecycleObserver> observers = new ConcurrentHashMap<>();

    private LauncherLifecycleObserverMgr() {
    }

    public static LauncherLifecycleObserverMgr getInstance() {
        return INSTANCE;
    }

    public void addObserver(String key, LauncherLifecycleObserver observer) {
        if (key != null && observer != null) {
            observers.put(key, observer);
        }
    }

    public void removeObserver(String key) {
        if (key != null) {
            observers.remove(key);
        }
    }
}
