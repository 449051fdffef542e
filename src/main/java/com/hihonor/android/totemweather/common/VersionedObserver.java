/*
 * Observer wrapper that forwards a change only when its NoStickyLiveData counter has moved past
 * the version captured at creation, so values set before registration are dropped.
 */
package com.hihonor.android.totemweather.common;

import androidx.lifecycle.Observer;

import java.util.Objects;

final class VersionedObserver implements Observer {

    private final Observer observer;

    private int version;

    final NoStickyLiveData liveData;

    public VersionedObserver(NoStickyLiveData noStickyLiveData, Observer observer, int version) {
        liveData = noStickyLiveData;
        this.observer = observer;
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && VersionedObserver.class == obj.getClass()) {
            VersionedObserver that = (VersionedObserver) obj;
            // Version and owner are ignored, so the -1 probe built in removeObserver matches the
            // registered wrapper.
            return Objects.equals(this.observer, that.observer);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes only the wrapped observer to stay consistent with equals.
        return Objects.hash(observer);
    }

    @Override
    public final void onChanged(Object obj) {
        // skip values that were set before this observer was registered
        if (NoStickyLiveData.getVersion(liveData).get() > version) {
            observer.onChanged(obj);
        }
    }
}
