/*
 * Maps source classes to loaders through a factory registry and caches the candidate list for each
 * class. register clears that cache so that later lookups see the new factories.
 * findMatchingHandlers gets or builds the cached, unmodifiable candidate list under the lock, then
 * filters it by canHandle outside the lock. It throws NoLoaderAvailableException when there is no
 * candidate or when no candidate accepts the object.
 */
package com.hihonor.android.totemweather;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LoaderRegistry {
    private final LoaderCache handlerCache;
    private final LoaderFactoryRegistry registry;

    public LoaderRegistry(Pools.Pool pool) {
        LoaderFactoryRegistry factoryRegistry = new LoaderFactoryRegistry(pool);
        this.handlerCache = new LoaderCache();
        this.registry = factoryRegistry;
    }

    public final synchronized void register(Class cls, Class cls2, LoaderFactory loaderFactory) {
        this.registry.register(cls, cls2, loaderFactory);
        this.handlerCache.clear();
    }

    public final synchronized ArrayList getHandlers(Class cls) {
        return this.registry.getRegisteredTypes(cls);
    }

    public final List findMatchingHandlers(Object obj) {
        List<TypedLoader> list;
        // Lookup uses the object's runtime class, so obj must not be null.
        Class cls = obj.getClass();
        synchronized (this) {
            list = this.handlerCache.get(cls);
            if (list == null) {
                list = Collections.unmodifiableList(this.registry.getEncoders(cls));
                this.handlerCache.put(cls, list);
            }
        }
        if (list.isEmpty()) {
            throw new NoLoaderAvailableException(obj);
        }
        int size = list.size();
        boolean z = true;
        List list2 = Collections.emptyList();
        for (int i = 0; i < size; i++) {
            TypedLoader typedLoader = list.get(i);
            if (typedLoader.canHandle(obj)) {
                // allocate the result list lazily on the first match
                if (z) {
                    // Sized for the remaining candidates, the most that can still match; for
                    // example, a first match at index 2 of 5 reserves 3 slots.
                    list2 = new ArrayList(size - i);
                    z = false;
                }
                list2.add(typedLoader);
            }
        }
        if (list2.isEmpty()) {
            throw new NoLoaderAvailableException(list, obj);
        }
        return list2;
    }
}
