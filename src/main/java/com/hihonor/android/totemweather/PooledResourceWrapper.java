/*
 * Forwards size, class and value queries to a wrapped ResourceInterface and reuses wrapper objects
 * through a shared synchronized pool. obtain hands out a wrapper that is already locked. recycle
 * marks it, and the delegate is recycled, cleared and the wrapper released to the pool only once
 * unlock has also run. unlock and recycle may come in either order, because whichever runs last
 * performs the release.
 */
package com.hihonor.android.totemweather;

import androidx.core.util.Pools;

/**
 * Pooled wrapper, from a pool created with 20, that defers recycling its delegate while locked.
 * An empty pool hands out a new wrapper.
 */
final class PooledResourceWrapper implements ResourceInterface {
    private static final Pools.Pool pool = new Pools.SynchronizedPool(20);
    private ResourceInterface delegate;
    private boolean locked;
    private boolean recycled;
    private final CommonUtils stateVerifier = CommonUtils.create();

    static PooledResourceWrapper obtain(ResourceInterface resourceInterface) {
        PooledResourceWrapper pooledResourceWrapper = (PooledResourceWrapper) pool.acquire();
        if (pooledResourceWrapper == null) {
            pooledResourceWrapper = new PooledResourceWrapper();
        }
        // Both flags are reset because a wrapper taken from the pool still carries the flags from
        // its previous use.
        pooledResourceWrapper.recycled = false;
        pooledResourceWrapper.locked = true;
        pooledResourceWrapper.delegate = resourceInterface;
        return pooledResourceWrapper;
    }

    public final CommonUtils getStateVerifier() {
        return stateVerifier;
    }

    @Override
    public final int getSize() {
        return delegate.getSize();
    }

    @Override
    public final Class getResourceClass() {
        return delegate.getResourceClass();
    }

    final synchronized void unlock() {
        stateVerifier.drainPending();
        if (locked) {
            locked = false;
            if (recycled) {
                recycle();
            }
        } else {
            // A second unlock without a new obtain throws, since only obtain sets locked again.
            throw new IllegalStateException("Already unlocked");
        }
    }

    @Override
    public final Object get() {
        return delegate.get();
    }

    @Override
    public final synchronized void recycle() {
        stateVerifier.drainPending();
        recycled = true;
        if (!locked) {
            delegate.recycle();
            // Clearing delegate before release stops a pooled wrapper from holding the old
            // resource. Forwarding calls fail until obtain sets a new delegate.
            delegate = null;
            pool.release(this);
        }
    }
}
