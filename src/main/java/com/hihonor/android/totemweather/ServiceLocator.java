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

    private static final ConfigLoader CONFIG_LOADER = new ConfigLoader();

    /**
     * Read by callers only so that this class is loaded; it is never written and stays 0.
     */
    public static int initState;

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

    /**
     * The loader of the process-wide {@link ConfigManager}: the application loads it when it
     * starts and unloads it when it ends.
     *
     * @return the shared loader
     */
    public static ConfigLoader getConfigManager() {
        return CONFIG_LOADER;
    }

    /**
     * Address of the agreement sign page; requests to it pass the agreement check.
     *
     * @return the sign page link from the resources
     */
    public static String getAmsSignPageUrl() {
        return AppContext.getContext().getString(R.string.AMS_LINK_URL);
    }

    /**
     * Loads the dynamic icon sizes that {@link ConfigManager} caches and clears them again.
     */
    public static final class ConfigLoader {
        private ConfigLoader() {
        }

        public void load() {
            ConfigManager.getInstance().loadDrawableSizes(AppContext.getContext());
        }

        public void unload() {
            ConfigManager.getInstance().reset();
        }
    }
}
