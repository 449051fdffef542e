/*
 * Caches LoadPath objects keyed by three classes. put replaces a null path with a shared empty
 * marker. This lets a caller tell a path known to be absent (isEmptyPath is true) from a key never
 * stored (get returns null). Both methods lock the map. get reuses one pooled key object, so it
 * does not allocate on each lookup.
 */
package com.hihonor.android.totemweather;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class LoadPathCache {
    // Stored in place of a null path so that a missing path is cached too
    private static final LoadPath EMPTY_LOAD_PATH = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder(), null)), null);
    private final ArrayMap cache = new ArrayMap();
    private final AtomicReference keyHolder = new AtomicReference();

    public static boolean isEmptyPath(LoadPath loadPath) {
        return EMPTY_LOAD_PATH.equals(loadPath);
    }

    public final LoadPath get(Class cls, Class cls2, Class cls3) {
        LoadPath loadPath;
        // getAndSet(null) gives the pooled key to only one caller at a time. A concurrent get sees
        // null and builds its own key, and the key is put back after the lookup.
        DecodePathKey decodePathKey = (DecodePathKey) this.keyHolder.getAndSet(null);
        if (decodePathKey == null) {
            decodePathKey = new DecodePathKey();
        }
        decodePathKey.set(cls, cls2, cls3);
        synchronized (this.cache) {
            loadPath = (LoadPath) this.cache.get(decodePathKey);
        }
        this.keyHolder.set(decodePathKey);
        return loadPath;
    }

    public final void put(Class cls, Class cls2, Class cls3, LoadPath loadPath) {
        // put makes a new key because the map keeps the key it stores, while the pooled key used
        // by get is changed on every lookup.
        DecodePathKey decodePathKey = new DecodePathKey(cls, cls2, cls3);
        synchronized (this.cache) {
            ArrayMap arrayMap = this.cache;
            if (loadPath == null) {
                loadPath = EMPTY_LOAD_PATH;
            }
            arrayMap.put(decodePathKey, loadPath);
        }
    }
}
