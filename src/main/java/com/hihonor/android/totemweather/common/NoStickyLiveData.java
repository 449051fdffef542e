/*
 * Wraps each observer in a VersionedObserver holding the counter value at registration, so the
 * value already held is not replayed and only later setValue calls reach it. Removal accepts
 * either the wrapper or the raw observer.
 */
package com.hihonor.android.totemweather.common;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * LiveData that only delivers values set after an observer was registered.
 */
public class NoStickyLiveData<T> extends LiveData<T> {

    /**
     * Starts at -1; after two setValue calls it is 1, an observer added then snapshots 1, and its
     * first dispatch (1 > 1) is skipped.
     */
    private final AtomicInteger version = new AtomicInteger(-1);

    static AtomicInteger getVersion(NoStickyLiveData data) {
        return data.version;
    }

    @Override
    public final void observe(LifecycleOwner lifecycleOwner, Observer<? super T> observer) {
        int currentVersion = version.get();
        super.observe(lifecycleOwner, new VersionedObserver(this, observer, currentVersion));
    }

    @Override
    public final void observeForever(Observer<? super T> observer) {
        int currentVersion = version.get();
        super.observeForever(new VersionedObserver(this, observer, currentVersion));
    }

    @Override
    public final void removeObserver(Observer<? super T> observer) {
        if (observer.getClass().isAssignableFrom(VersionedObserver.class)) {
            super.removeObserver(observer);
        } else {
            // wrappers compare equal by the wrapped observer
            super.removeObserver(new VersionedObserver(this, observer, -1));
        }
    }

    @Override
    protected void setValue(T t) {
        // Incremented before super.setValue so wrappers already see the new count during that same
        // dispatch.
        version.getAndIncrement();
        super.setValue(t);
    }
}
