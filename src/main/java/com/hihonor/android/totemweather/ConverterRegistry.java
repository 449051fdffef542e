/*
 * Keeps an ordered list of class-pair entries, each with a loader factory, and builds loaders for
 * a requested pair of classes by asking every matching factory. Lookups are synchronized and
 * record the entries currently being built in a set, so a factory that calls back into this
 * registry does not rebuild its own entry. Several matches are combined into one MultiModelLoader
 * backed by the pool given at construction.
 */
package com.hihonor.android.totemweather;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ConverterRegistry {
    private static final EmptyHolder2 DEFAULT_FACTORY = new EmptyHolder2();
    private static final ResourceLoader EMPTY_ENCODER = new NoOpResourceLoader();
    private final ArrayList entries = new ArrayList();
    private final EmptyHolder2 factory;
    private final HashSet inProgress = new HashSet();
    private final Pools.Pool pool;

    public ConverterRegistry(Pools.Pool pool) {
        EmptyHolder2 emptyHolder2 = DEFAULT_FACTORY;
        this.pool = pool;
        this.factory = emptyHolder2;
    }

    /**
     * Appends at the end, so entries are consulted in registration order; duplicates are kept.
     */
    final synchronized void register(Class cls, Class cls2, LoaderFactory loaderFactory) {
        ClassPair classPair = new ClassPair(cls, cls2, loaderFactory);
        ArrayList arrayList = this.entries;
        arrayList.add(arrayList.size(), classPair);
    }

    /**
     * Collects a loader from each entry whose handles(cls) is true and whose subType is assignable
     * from cls2. Example: two matches give a MultiModelLoader and one match is returned directly.
     * With no match, the shared EMPTY_ENCODER is returned if an in-progress entry was skipped, and
     * NoLoaderAvailableException is thrown otherwise.
     */
    public final synchronized ResourceLoader getEncoder(Class cls, Class cls2) {
        boolean skipped;
        try {
            ArrayList arrayList = new ArrayList();
            Iterator it = this.entries.iterator();
            skipped = false;
            while (it.hasNext()) {
                ClassPair classPair = (ClassPair) it.next();
                // entries already being built are skipped to avoid recursion
                if (this.inProgress.contains(classPair)) {
                    skipped = true;
                } else {
                    if (classPair.handles(cls) && classPair.subType.isAssignableFrom(cls2)) {
                        this.inProgress.add(classPair);
                        ResourceLoader loader = classPair.factory.build(this);
                        AppContext.requireNonNull(loader);
                        arrayList.add(loader);
                        this.inProgress.remove(classPair);
                    }
                }
            }
            if (arrayList.size() > 1) {
                return new MultiModelLoader(arrayList, this.pool);
            } else if (arrayList.size() == 1) {
                return (ResourceLoader) arrayList.get(0);
            } else if (skipped) {
                return EMPTY_ENCODER;
            } else {
                throw new NoLoaderAvailableException(cls, cls2);
            }
        } catch (Throwable th) {
            // On any failure the whole in-progress set is cleared, outer calls' entries included,
            // so a failed build does not leave entries skipped for later lookups.
            this.inProgress.clear();
            throw th;
        }
    }

    /**
     * Builds a loader for every entry that handles cls, with no check on the second class;
     * in-progress entries are skipped silently, and no match gives an empty list rather than an
     * exception.
     */
    final synchronized ArrayList getEncoders(Class cls) {
        try {
            ArrayList arrayList = new ArrayList();
            for (ClassPair classPair : (ArrayList<ClassPair>) this.entries) {
                if (!this.inProgress.contains(classPair) && classPair.handles(cls)) {
                    this.inProgress.add(classPair);
                    ResourceLoader loader = classPair.factory.build(this);
                    AppContext.requireNonNull(loader);
                    arrayList.add(loader);
                    this.inProgress.remove(classPair);
                }
            }
            return arrayList;
        } catch (Throwable th) {
            this.inProgress.clear();
            throw th;
        }
    }

    /**
     * Lists each distinct subType of the entries that handle cls, in registration order, without
     * building any loader.
     */
    final synchronized ArrayList getRegisteredTypes(Class cls) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        for (ClassPair classPair : (ArrayList<ClassPair>) this.entries) {
            if (!arrayList.contains(classPair.subType) && classPair.handles(cls)) {
                arrayList.add(classPair.subType);
            }
        }
        return arrayList;
    }
}
