/*
 * Tries a fixed list of Loader decode paths in order and returns the first non-null
 * ResourceInterface, collecting each LoadFailedException along the way. The exceptions go into a
 * list borrowed from the pool and handed back in finally, so every load call returns the list
 * whether it succeeds or throws.
 */
package com.hihonor.android.totemweather;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LoadPath {
    private final Pools.Pool pool;
    private final List decodePaths;
    private final String failureMessage;

    public LoadPath(Class cls, Class cls2, Class cls3, List list, Pools.Pool pool) {
        this.pool = pool;
        // An empty list is refused, so every load has at least one path to try.
        if (list.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        this.decodePaths = (List) list;
        // The three classes serve only this message; for classes named A, B and C it reads Failed
        // LoadPath{A->B->C}.
        this.failureMessage = "Failed LoadPath{" + cls.getSimpleName() + "->" + cls2.getSimpleName() + "->" + cls3.getSimpleName() + "}";
    }

    public final ResourceInterface load(int i, int i2, RequestOptions requestOptions, ValueAdapter valueAdapter, TransformAdapter transformAdapter) throws LoadFailedException {
        Pools.Pool pool = this.pool;
        Object acquire = pool.acquire();
        AppContextHolder.checkNotNull(acquire);
        List list = (List) acquire;
        try {
            List list2 = this.decodePaths;
            int size = list2.size();
            ResourceInterface resourceInterface = null;
            for (int i3 = 0; i3 < size; i3++) {
                Loader loader = (Loader) list2.get(i3);
                try {
                    resourceInterface = loader.decode(i, i2, requestOptions, valueAdapter, transformAdapter);
                } catch (LoadFailedException e) {
                    list.add(e);
                }
                // A loader that returns null without throwing adds nothing to the list, and the
                // loop moves on.
                if (resourceInterface != null) {
                    break;
                }
            }
            if (resourceInterface == null) {
                // The collected causes are copied because the pooled list goes back to the pool in
                // finally.
                throw new LoadFailedException(this.failureMessage, new ArrayList(list));
            }
            return resourceInterface;
        } finally {
            pool.release(list);
        }
    }

    public final String toString() {
        return "LoadPath{decodePaths=" + Arrays.toString(this.decodePaths.toArray()) + '}';
    }
}
