package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Analytics instances that HiAnalyticsManager.init creates, kept by package name so reportEvent
 * can find the one of the calling package again.
 */
public final class HiAnalyticsRegistry {
    private static final HiAnalyticsRegistry INSTANCE = new HiAnalyticsRegistry();

    private final ConcurrentHashMap<String, HiAnalyticsInstance> instances = new ConcurrentHashMap<>();

    private HiAnalyticsRegistry() {
    }

    public static HiAnalyticsRegistry getInstance() {
        return INSTANCE;
    }

    /** Registers instance under name, replacing an earlier one; a null name or instance is ignored. */
    public void putInstance(String name, HiAnalyticsInstance instance) {
        if (name != null && instance != null) {
            instances.put(name, instance);
        }
    }

    /** The instance registered under name, or null. */
    public HiAnalyticsInstance getInstanceByName(String name) {
        return name == null ? null : instances.get(name);
    }

    /** Any registered instance, or null when none is registered. */
    public HiAnalyticsInstance getAnyInstance() {
        Iterator<HiAnalyticsInstance> iterator = instances.values().iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }
}
