/*
 * Resource loader that fans a model out to every wrapped loader that can handle it, merging their
 * fetchers into one MultiDataFetcher that shares the given pool.
 */
package com.hihonor.android.totemweather;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class MultiModelLoader implements ResourceLoader {

    private final Pools.Pool pool;
    private final List<ResourceLoader> models;

    MultiModelLoader(ArrayList<ResourceLoader> modelLoaders, Pools.Pool pool) {
        this.models = modelLoaders;
        this.pool = pool;
    }

    @Override
    public final boolean canHandle(Object model) {
        // True as soon as any wrapped loader accepts the model; an empty list gives false.
        for (ResourceLoader loader : models) {
            if (loader.canHandle(model)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final ResponseHolder buildLoadData(Object model, int width, int height,
                                              LoadOptions options) {
        CacheKey key = null;
        List<ResourceLoader> loaders = this.models;
        ArrayList arrayList = new ArrayList(loaders.size());
        for (ResourceLoader loader : loaders) {
            if (loader.canHandle(model)) {
                ResponseHolder data = loader.buildLoadData(model, width, height, options);
                if (data != null) {
                    arrayList.add(data.fetcher);
                    // Each non-null result overwrites the key, so the returned holder uses the
                    // source key of the last loader that produced data, while its fetchers keep
                    // list order.
                    key = data.sourceKey;
                }
            }
        }
        // Null when no loader produced data or the last one's key was null.
        return (arrayList.isEmpty() || key == null) ? null : new ResponseHolder(key, new MultiDataFetcher(arrayList, pool));
    }

    @Override
    public final String toString() {
        return "MultiModelLoader{modelLoaders=" + Arrays.toString(models.toArray()) + "}";
    }
}
