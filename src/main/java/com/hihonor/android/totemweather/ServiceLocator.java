package com.hihonor.android.totemweather;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the implementation of a service interface (such as the push interfaces marked with
 * AutoService) through java.util.ServiceLoader, that is through the class path file
 * META-INF/services/INTERFACE, and keeps the first one found.
 */
public final class ServiceLocator {
    private static final String TAG = "ServiceLocator";

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    /**
     * The implementation of the interface, or null when none is registered.
     *
     * @param type service interface
     * @return the implementation
     */
    public static <T> T getService(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            Iterator<T> iterator = ServiceLoader.load(type, type.getClassLoader()).iterator();
            if (!iterator.hasNext()) {
                Logger2.w(TAG, "no implementation of " + type.getName());
                return null;
            }
            SERVICES.putIfAbsent(type, iterator.next());
            service = SERVICES.get(type);
        }
        return type.cast(service);
    }
}
