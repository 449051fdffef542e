/*
 * Acts as one of two stores, chosen by the constructor argument. With 1, it caches decode paths
 * keyed by a source/resource/transcode class triple, through getDecodePaths and putDecodePaths.
 * With any other value, it keeps named buckets of decoder registrations, searched in bucket order
 * by getDecoders and getResourceClasses. Each method casts the fields to the types of one mode
 * only, so calling it on the other mode throws ClassCastException.
 */
package com.hihonor.android.totemweather;

import androidx.collection.ArrayMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class DecoderRegistry {
    /**
     * In mode 1, this holds a single reusable DecodePathKey, or null while one is in use.
     * Otherwise it is the ordered list of bucket names.
     */
    private final Serializable bucketOrder;
    /**
     * In mode 1, this maps DecodePathKey to a list of decode paths. Otherwise it maps a bucket
     * name to its list of RegistryEntry objects.
     */
    private final Map buckets;

    public DecoderRegistry(int i) {
        if (i != 1) {
            this.bucketOrder = new ArrayList();
            this.buckets = new HashMap();
        } else {
            this.bucketOrder = new AtomicReference();
            this.buckets = new ArrayMap();
        }
    }

    /**
     * A bucket name joins the order at its first use. Without setBucketOrder, buckets are
     * therefore searched in the order they were first registered.
     */
    private synchronized List getOrCreateBucket(String str) {
        List list;
        if (!((List) this.bucketOrder).contains(str)) {
            ((List) this.bucketOrder).add(str);
        }
        list = (List) this.buckets.get(str);
        if (list == null) {
            list = new ArrayList();
            this.buckets.put(str, list);
        }
        return list;
    }

    public final synchronized void register(ResourceDecoder resourceDecoder, Class cls, Class cls2, String str) {
        getOrCreateBucket(str).add(new RegistryEntry(cls, cls2, resourceDecoder));
    }

    /**
     * getAndSet(null) hands the cached key to one caller at a time. A concurrent caller finds null
     * and builds its own key, so no two threads mutate one key. The key is put back after the
     * lookup. The result is null when no paths were stored for the triple.
     */
    public final List getDecodePaths(Class cls, Class cls2, Class cls3) {
        List list;
        DecodePathKey decodePathKey = (DecodePathKey) ((AtomicReference) this.bucketOrder).getAndSet(null);
        if (decodePathKey == null) {
            decodePathKey = new DecodePathKey(cls, cls2, cls3);
        } else {
            decodePathKey.set(cls, cls2, cls3);
        }
        synchronized (this.buckets) {
            list = (List) ((ArrayMap) this.buckets).get(decodePathKey);
        }
        ((AtomicReference) this.bucketOrder).set(decodePathKey);
        return list;
    }

    /**
     * Walks the buckets in order, and within each bucket the entries in registration order,
     * collecting the decoder of each entry that matches the class pair. Names without a bucket are
     * skipped.
     */
    public final synchronized ArrayList getDecoders(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator it = ((List) this.bucketOrder).iterator();
        while (it.hasNext()) {
            List list = (List) this.buckets.get((String) it.next());
            if (list != null) {
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    RegistryEntry registryEntry = (RegistryEntry) it2.next();
                    if (registryEntry.matches(cls, cls2)) {
                        arrayList.add(registryEntry.decoder);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Same walk as getDecoders, but it collects resource classes and keeps only the first
     * occurrence of each, in encounter order.
     */
    public final synchronized ArrayList getResourceClasses(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator it = ((List) this.bucketOrder).iterator();
        while (it.hasNext()) {
            List list = (List) this.buckets.get((String) it.next());
            if (list != null) {
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    RegistryEntry registryEntry = (RegistryEntry) it2.next();
                    if (registryEntry.matches(cls, cls2) && !arrayList.contains(registryEntry.resourceClass)) {
                        arrayList.add(registryEntry.resourceClass);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Stores a fresh key rather than the reusable lookup key, because later lookups mutate that
     * key and would corrupt the map entry.
     */
    public final void putDecodePaths(Class cls, Class cls2, Class cls3, List list) {
        synchronized (this.buckets) {
            ((ArrayMap) this.buckets).put(new DecodePathKey(cls, cls2, cls3), list);
        }
    }

    /**
     * The given names come first, in the given order, followed by the earlier names that are not
     * in the list, in their old order. For example, old [a, b, c] and new [c, x] give [c, x, a,
     * b].
     */
    public final synchronized void setBucketOrder(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList((List) this.bucketOrder);
        ((List) this.bucketOrder).clear();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((List) this.bucketOrder).add((String) it.next());
        }
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            String str = (String) it2.next();
            if (!arrayList.contains(str)) {
                ((List) this.bucketOrder).add(str);
            }
        }
    }
}
