/*
 * Reusable keys taken from a static pool: obtain takes a recycled instance or creates one and
 * resets key, count and index, and recycle puts it back. Only the pool is synchronized, on the
 * deque itself; the fields of an obtained key are not guarded, and a recycled key can be handed
 * out again.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayDeque;

final class PooledKey {
    private static final ArrayDeque pool = new ArrayDeque(0);
    private int count;
    private int index;
    private Object key;

    private PooledKey() {
    }

    public final void recycle() {
        synchronized (pool) {
            pool.offer(this);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof PooledKey) {
            PooledKey that = (PooledKey) other;
            // Equality and hash both use key, count and index, so keys equal here always share a
            // hash; a null key throws in either method.
            return this.count == that.count && this.index == that.index && this.key.equals(that.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (((this.index * 31) + this.count) * 31) + this.key.hashCode();
    }

    static PooledKey obtain(Object key) {
        PooledKey info;
        synchronized (pool) {
            info = (PooledKey) pool.poll();
        }
        if (info == null) {
            info = new PooledKey();
        }
        info.key = key;
        info.count = 0;
        info.index = 0;
        return info;
    }
}
