/*
 * SizeBoundedCache constructed with 500L, which casts each key to PooledKey and recycles it
 * whenever entryRemoved is called.
 */
package com.hihonor.android.totemweather;

final class DelayedAction extends SizeBoundedCache {
    DelayedAction() {
        super(500L);
    }

    @Override
    protected final void entryRemoved(Object key, Object value) {
        ((PooledKey) key).recycle();
    }
}
