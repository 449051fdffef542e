/*
 * Wraps a synchronized pool and falls back to the factory when the pool has nothing to hand out.
 * Poolable instances have their in-pool flag cleared on acquire and set on release. On release the
 * resetter runs before the instance goes back to the pool.
 */
package com.hihonor.android.totemweather;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

/**
 * 带工厂的对象池
 *
 */
final class FactoryPool<T> implements Pools.Pool<T> {
    private final ObjectFactory<T> factory;
    
    private final Resetter<T> resetter;
    
    private final Pools.Pool<T> pool;
    
    FactoryPool(Pools.SynchronizedPool<T> pool, ObjectFactory<T> factory, Resetter<T> resetter) {
        this.pool = pool;
        this.factory = factory;
        this.resetter = resetter;
    }
    
    @Nullable
    public T acquire() {
        T instance = this.pool.acquire();
        if (instance == null) {
            instance = this.factory.create();
            // Level 2 is Log.VERBOSE, which matches the Log.v call below.
            if (Log.isLoggable("FactoryPools", 2)) {
                StringBuilder message = new StringBuilder();
                Class instanceClass = instance.getClass();
                message.append("Created new " + instanceClass);
                Log.v("FactoryPools", message.toString());
            }
        }
        if (instance instanceof Poolable) {
            ((Poolable) instance).getStateHolder().setInPool(false);
        }
        return instance;
    }
    
    public boolean release(@NonNull T instance) {
        if (instance instanceof Poolable) {
            ((Poolable) instance).getStateHolder().setInPool(true);
        }
        // The reset runs after the in-pool flag is set and before the pool sees the object; the
        // pool's answer says whether it kept the instance.
        this.resetter.reset(instance);
        return this.pool.release(instance);
    }
}
