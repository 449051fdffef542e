/*
 * Tries to serve a load from the resource disk cache by walking every pair of source key and
 * resource class that LoadHelper offers. For each pair, isDone builds a ResourceCacheKey and looks
 * it up in the disk cache. On a hit it asks the helper for model loaders for the cached file and
 * starts the first loader whose data class has a load path, passing itself as the FetchCallback.
 * The result comes back through onSuccess or onFailure and is forwarded to the ResponseListener
 * tagged as RESOURCE_DISK_CACHE. The index fields keep the walk position between calls, so a later
 * call resumes where the previous one stopped.
 */
package com.hihonor.android.totemweather;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class ResourceFetchGenerator implements Cancellable, FetchCallback {
    private CacheKey cacheKey;
    private final ResponseListener callback;
    private File cacheFile;
    private ResourceCacheKey dataCacheKey;
    private final LoadHelper helper;
    private List loaders;
    /**
     * Holds the load in progress; it is volatile, so cancel on another thread reads the latest
     * value.
     */
    private volatile ResponseHolder loadData;
    private int sourceIdIndex;
    private int loaderIndex;
    /**
     * Starts at -1 so the first increment in isDone selects resource class 0.
     */
    private int resourceClassIndex = -1;

    ResourceFetchGenerator(LoadHelper dataModelHelper, ResponseListener callback) {
        this.helper = dataModelHelper;
        this.callback = callback;
    }

    /**
     * Returns true once a load has been started. Returns false when there are no source keys, when
     * there are no resource classes and the target type is File, or when every pair has been
     * tried. With no resource classes and any other target type, it throws.
     */
    @Override
    public final boolean isDone() {
        ArrayList sourceIds = this.helper.getCacheKeys();
        if (sourceIds.isEmpty()) {
            return false;
        }
        List resourceClasses = this.helper.getResourceClasses();
        if (resourceClasses.isEmpty()) {
            if (File.class.equals(this.helper.getTranscodeClass())) {
                return false;
            }
            throw new IllegalStateException("Failed to find any load path from " + this.helper.getModelClass() + " to " + this.helper.getTranscodeClass());
        }
        while (true) {
            List list = this.loaders;
            // Pending loaders for the current cached file are tried before the walk moves to the
            // next pair.
            if (list != null && this.loaderIndex < list.size()) {
                this.loadData = null;
                boolean started = false;
                while (!started && this.loaderIndex < this.loaders.size()) {
                    int i = this.loaderIndex;
                    // loaderIndex advances before the load, so a later call never retries the same
                    // loader.
                    this.loaderIndex = i + 1;
                    this.loadData = ((ResourceLoader) this.loaders.get(i)).load(this.cacheFile, this.helper.getWidth(), this.helper.getHeight(), this.helper.getOptions());
                    // A loader's result is used only if the helper has a load path for its data
                    // class; otherwise the next loader is tried.
                    if (this.loadData != null && this.helper.getLoadPath(this.loadData.observer.getDataClass()) != null) {
                        this.loadData.observer.loadData(this.helper.getPriority(), this);
                        started = true;
                    }
                }
                return started;
            }
            // Moves to the next resource class, and after the last class to the next source key
            // with class 0. For example, with 2 keys and 3 classes the order is (0,0), (0,1),
            // (0,2), (1,0), (1,1), (1,2), and then false.
            int i2 = this.resourceClassIndex + 1;
            this.resourceClassIndex = i2;
            if (i2 >= resourceClasses.size()) {
                int i3 = this.sourceIdIndex + 1;
                this.sourceIdIndex = i3;
                if (i3 >= sourceIds.size()) {
                    return false;
                }
                this.resourceClassIndex = 0;
            }
            CacheKey sourceId = (CacheKey) sourceIds.get(this.sourceIdIndex);
            Class resourceClass = (Class) resourceClasses.get(this.resourceClassIndex);
            ImageTransformation transformation = this.helper.getTransformation(resourceClass);
            this.dataCacheKey = new ResourceCacheKey(this.helper.getArrayPool(), sourceId, this.helper.getSignature(), this.helper.getWidth(), this.helper.getHeight(), transformation, resourceClass, this.helper.getOptions());
            File file = this.helper.getDiskCache().get(this.dataCacheKey);
            this.cacheFile = file;
            // On a miss, the previous loader list stays exhausted because loaderIndex equals its
            // size, so the loop goes on to the next pair.
            if (file != null) {
                this.cacheKey = sourceId;
                this.loaders = this.helper.getModelLoaders(file);
                this.loaderIndex = 0;
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // Reports the source key as the key and dataCacheKey as the cache key. loadData is already
        // set here, because only the load started in isDone receives this object as its callback.
        this.callback.onSuccess(this.cacheKey, obj, this.loadData.observer, DataOrigin.RESOURCE_DISK_CACHE, this.dataCacheKey);
    }

    @Override
    public final void onFailure(Exception e) {
        this.callback.onFailure(this.dataCacheKey, e, this.loadData.observer, DataOrigin.RESOURCE_DISK_CACHE);
    }

    @Override
    public final void cancel() {
        // Read once into a local so the check and the cancel call use the same holder.
        ResponseHolder holder = this.loadData;
        if (holder != null) {
            holder.observer.cancel();
        }
    }
}
