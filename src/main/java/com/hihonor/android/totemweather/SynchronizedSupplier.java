/*
 * Wraps a LazySupplier so that its result is computed under a lock and then served from a volatile
 * cache.
 */
package com.hihonor.android.totemweather;

final class SynchronizedSupplier implements LazySupplier {
    final LazySupplier delegate;
    private volatile Object value;

    SynchronizedSupplier(LazySupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        // Double-checked locking on the volatile cached value.
        if (value == null) {
            synchronized (this) {
                // A null cache means not computed yet, so the delegate runs again on later calls
                // until a non-null result is stored.
                if (value == null) {
                    Object t = delegate.get();
                    AppContextHolder.checkNotNull(t);
                    value = t;
                }
            }
        }
        Object r = value;
        return r;
    }
}
